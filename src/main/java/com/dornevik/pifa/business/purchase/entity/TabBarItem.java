package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One tab entry. Every field is a string, and a field stays null when its key is absent.
 */
public class TabBarItem {

    @SerializedName("title")
    public String title;
    @SerializedName("icon_selected")
    public String iconSelected;
    @SerializedName("icon_unselected")
    public String iconUnselected;
    @SerializedName("url")
    public String url;
    @SerializedName("type")
    public String type;
}
