/*
 * Gson mapping holding one goods page link from the goods_url key.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

public class GoodsInfo {
    @SerializedName("goods_url")
    public String goodsUrl;
}
