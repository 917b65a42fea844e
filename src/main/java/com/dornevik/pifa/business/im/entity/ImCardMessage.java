package com.dornevik.pifa.business.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The content of a product card message: the JSON that ImChatFragment fills from the string
 * web_im_card_message_content (title, link, price text, image URL, in that order).
 */
public class ImCardMessage {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("price")
    private String price;
    @SerializedName("image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
