/*
 * Gson target for a lone is_market_hide integer, keyed the same way as in GoodsExtEntity.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

public class MarketHideEntity {
    @SerializedName("is_market_hide")
    public int marketHide;
}
