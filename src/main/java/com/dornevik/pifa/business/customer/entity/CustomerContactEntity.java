/*
 * Holds a customer's contact details, as the timeline and weixin strings read from JSON.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerContactEntity {
    @SerializedName("timeline")
    private String timeline;
    @SerializedName("weixin")
    private String weixin;

    public String getTimeline() {
        return timeline;
    }


    public String getWeixin() {
        return weixin;
    }
}
