/*
 * Gson model for the market list: a default tab bar read from the key default, plus per-province
 * tab bar settings.
 */
package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketConfig {

    @SerializedName("default")
    public TabBarConfig defaultMarket;
    @SerializedName("province_list")
    public List<ProvinceConfig> provinceList;
}
