package com.dornevik.pifa.medium.view.advertisement.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A place's advertisements (the banner or the popup), and whether the place shows them now. */
public class AdvertisementGroup {

    @SerializedName("adId")
    public int adId;

    @SerializedName("show")
    public boolean show;

    @SerializedName("list")
    public ArrayList<AdvertisementItem> list;

    public boolean isShown() {
        return show;
    }
}
