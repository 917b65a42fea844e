/*
 * Holds the order number read from the order_no key of a new-trade push.
 */
package com.dornevik.pifa.business.proxy.message;

import com.google.gson.annotations.SerializedName;

public class TradeOrderMessage {
    @SerializedName("order_no")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
