/*
 * Gson mapping of a statistics summary. It joins the order-count keys of OrderCountStats and the
 * growth keys of ShopGrowthStats. pay_amount is kept as a string, not a number.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

public class StatisticsSummary {
    @SerializedName("pay_amount")
    public String payAmount;
    @SerializedName("online_pay_count")
    public int onlinePayCount;
    @SerializedName("offline_pay_count")
    public int offlinePayCount;
    @SerializedName("express_count")
    public int expressCount;
    @SerializedName("follow_increment")
    public int followIncrement;
    @SerializedName("customer_increment")
    public int customerIncrement;
    @SerializedName("total_uv")
    public int totalUv;
    @SerializedName("total_pv")
    public int totalPv;
}
