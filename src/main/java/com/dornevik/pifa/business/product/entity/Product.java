package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product of the shop's list as the shop dynamic screens pass it between them (chosen
 * products travel as a Serializable list under "dynamic_choose_product").
 */
public class Product implements Serializable {
    @SerializedName("num_iid")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("pic_thumb_url")
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
