package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model that holds the tab list found under the "tab_bar" key.
 */
public class TabBarConfig {

    @SerializedName("tab_bar")
    public List<TabBarItem> tabBar;
}
