package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product as the shop dynamic screens pass it between them (chosen products travel as a
 * Serializable list under "dynamic_choose_product").
 */
public class Product implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
