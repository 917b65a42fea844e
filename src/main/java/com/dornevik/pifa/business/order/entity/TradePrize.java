/*
 * A prize record read from a trade's prize list, exposed through public fields.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;

public class TradePrize {
    @SerializedName("oid")
    public String oid;
    @SerializedName("title")
    public String title;
    @SerializedName("pic_thumb_path")
    public String picThumbPath;
    @SerializedName("allow_send")
    public int allowSend;
    @SerializedName("is_send")
    public int isSend;
    /**
     * Gson keeps this default notice, since it builds the object with the no-argument constructor,
     * unless the JSON has a prizeNotice key.
     */
    public String prizeNotice = "下单抽中的奖品，请随货品一起寄出";
}
