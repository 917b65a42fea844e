/*
 * Gson model for hidden-goods data: a market-hide value kept as an int, plus the market and member
 * hidden-goods totals.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 隐藏商品数据
 */
public class ShopHideStats {

    @SerializedName("is_market_hide")
    public int marketHide;

    @SerializedName("market_hide_goods_total")
    public int marketHideGoodsTotal;

    @SerializedName("member_hide_goods_total")
    public int memberHideGoodsTotal;
}
