/*
 * Holds order totals decoded from JSON. Each count stays 0 when its key is missing.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerOrderStats {
    @SerializedName("total")
    public int totalCount = 0;
    @SerializedName("success")
    public int successCount = 0;
    @SerializedName("fail")
    public int failCount = 0;
}
