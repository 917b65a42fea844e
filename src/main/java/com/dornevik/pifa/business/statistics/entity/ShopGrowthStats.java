/*
 * Gson mapping of growth figures: follower and customer increments plus total uv and pv. These
 * four keys also appear in StatisticsSummary.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

public class ShopGrowthStats {
    @SerializedName("follow_increment")
    public int followIncrement;
    @SerializedName("customer_increment")
    public int customerIncrement;
    @SerializedName("total_uv")
    public int totalUv;
    @SerializedName("total_pv")
    public int totalPv;
}
