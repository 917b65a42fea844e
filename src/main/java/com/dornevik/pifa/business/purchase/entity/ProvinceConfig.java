/*
 * Gson model that pairs a province name with the tab bar items configured for it.
 */
package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceConfig {

    @SerializedName("province")
    public String province;
    @SerializedName("tab_bar")
    public List<TabBarItem> tabBar;
}
