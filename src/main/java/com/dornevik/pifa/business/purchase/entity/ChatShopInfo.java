/*
 * Serializable holder for a shop's kdt ID, shop name, goods alias and a name, filled by Gson from
 * snake_case JSON keys.
 */
package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatShopInfo implements Serializable {
    @SerializedName("kdt_id")
    private String kdtId;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("goods_alias")
    private String goodsAlias;

    /**
     * This field has no SerializedName, so Gson maps it from a JSON key literally called name.
     */
    private String name;

    public String getKdtId() {
        return kdtId;
    }

    public void setKdtId(String kdtId) {
        this.kdtId = kdtId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsAlias() {
        return goodsAlias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
