package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A product as youni.goods.item get returns it by alias (goods/GoodsApi.getGoodsItem): the card
 * that a chat sends.
 */
public class ProductCardEntity {
    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private String price;

    @SerializedName("desc")
    private String desc;

    @SerializedName("detail_url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
