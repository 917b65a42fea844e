/*
 * Holds one close reason from the server's close_reasons list: a numeric id read through getKey
 * and the reason text read through getStrReason.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

import java.io.Serializable;

public class CloseReason extends BaseMarker implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("close_reason")
    private String closeReason;

    public int getKey() {
        return id;
    }

    public String getStrReason() {
        return closeReason;
    }
}
