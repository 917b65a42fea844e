/*
 * Gson model of six string fields, each bound to a JSON key of the same name. Even timestamp stays
 * a string, and any absent key leaves its field null.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

public class WechatPayParams {
    /**
     * appid
     */
    @SerializedName("appid")
    public String appid;
    /**
     * partnerid
     */
    @SerializedName("partnerid")
    public String partnerid;
    /**
     * prepayid
     */
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * noncestr
     */
    @SerializedName("noncestr")
    public String noncestr;
    /**
     * timestamp
     */
    @SerializedName("timestamp")
    public String timestamp;
    /**
     * sign
     */
    @SerializedName("sign")
    public String sign;
}
