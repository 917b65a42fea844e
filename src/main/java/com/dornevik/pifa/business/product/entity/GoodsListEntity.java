/*
 * Wraps one page of goods parsed by Gson: count is read as the JSON sends it, not taken from the
 * list size, and items stays null when the list key is missing.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsListEntity {

    @SerializedName("count")
    private int count;

    @SerializedName("list")
    private List<GoodsItemEntity> items;

    public int getCount() {
        return count;
    }

    public List<GoodsItemEntity> getItems() {
        return items;
    }


}
