/*
 * Gson target for a lone level_id value, read with the same key GoodsExtEntity uses.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

public class LevelIdEntity {
    @SerializedName("level_id")
    public long levelId;
}
