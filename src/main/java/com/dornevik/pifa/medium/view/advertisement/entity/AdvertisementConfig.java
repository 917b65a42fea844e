package com.dornevik.pifa.medium.view.advertisement.entity;

import com.google.gson.annotations.SerializedName;

/** The seller home's advertisements: the banner and the popup. */
public class AdvertisementConfig {

    @SerializedName("bannerAd")
    public AdvertisementGroup bannerAd;

    @SerializedName("popupAd")
    public AdvertisementGroup popupAd;
}
