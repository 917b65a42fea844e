/*
 * Gson mapping of order counts: express, online-paid and offline-paid orders. An int stays 0 when
 * its key is missing.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

public class OrderCountStats {
    @SerializedName("express_count")
    public int expressCount;
    @SerializedName("online_pay_count")
    public int onlinePayCount;
    @SerializedName("offline_pay_count")
    public int offlinePayCount;
}
