package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Gson model with no Parcelable support. is_display is an int here, and either advertisement
 * stays null when its key is absent.
 */
public class Advertisement {

    @SerializedName("is_display")
    public int isDisplay;
    @SerializedName("word_advertisement")
    public WordAdvertisement wordAdvertisement;
    @SerializedName("picture_advertisement")
    public PictureAdvertisement pictureAdvertisement;

    public static class WordAdvertisement {
        @SerializedName("word")
        public String word;
        @SerializedName("des")
        public String des;
    }

    public static class PictureAdvertisement {
        @SerializedName("picture_url")
        public String pictureUrl;
        @SerializedName("picture_word")
        public String pictureWord;
        @SerializedName("des")
        public String des;

    }

}
