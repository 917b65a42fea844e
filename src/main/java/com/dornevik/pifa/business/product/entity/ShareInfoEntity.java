/*
 * Gson target for one shareable item: its label, title, page link, creation time as a raw string,
 * and image URLs.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShareInfoEntity {

    @SerializedName("createdAt")
    public String createdAt;

    @SerializedName("label")
    public String label;

    @SerializedName("pageUrl")
    public String pageUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("imageUrls")
    public ArrayList<String> imageUrls;

    @Expose
    public boolean selected = false;
}
