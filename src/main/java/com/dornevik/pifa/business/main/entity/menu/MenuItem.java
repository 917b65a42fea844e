package com.dornevik.pifa.business.main.entity.menu;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a form-label menu: its title and its action, "type:argument" (goto_native,
 * goto_webview or alert).
 */
public class MenuItem {

    @SerializedName("title")
    private String title;

    @SerializedName("action")
    private String action;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}
