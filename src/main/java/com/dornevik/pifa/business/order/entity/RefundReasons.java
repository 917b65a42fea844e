/*
 * Wraps the plain list of refund reason strings found under the refundReasons key.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundReasons {
    @SerializedName("refundReasons")
    public List<String> refundReasons;
}
