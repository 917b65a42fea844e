/*
 * Server clock reading whose stamp_millisecond value feeds the SMS token signature.
 */
package com.youzan.sms.model;

import com.google.gson.annotations.SerializedName;

public class ServerTime {
    @SerializedName("stamp_millisecond")
    public long stampMillisecond;
}
