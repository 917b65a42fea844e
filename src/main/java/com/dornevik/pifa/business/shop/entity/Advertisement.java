package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Plain Gson model; the two ads are Serializable so that their editors can keep them in their
 * arguments. is_display is an int here, and either advertisement stays null when its key is
 * absent.
 */
public class Advertisement {

    @SerializedName("is_display")
    public int isDisplay;
    @SerializedName("word_advertisement")
    public WordAdvertisement wordAdvertisement;
    @SerializedName("picture_advertisement")
    public PictureAdvertisement pictureAdvertisement;

    public static class WordAdvertisement implements Serializable {
        @SerializedName("word")
        public String word;
        @SerializedName("des")
        public String des;
    }

    public static class PictureAdvertisement implements Serializable {
        @SerializedName("picture_url")
        public String pictureUrl;
        @SerializedName("picture_word")
        public String pictureWord;
        @SerializedName("des")
        public String des;

    }

}
