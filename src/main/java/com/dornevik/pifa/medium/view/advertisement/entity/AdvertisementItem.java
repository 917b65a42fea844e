/*
 * Carries one advertisement's image URL, page URL and page title. Gson fills these from the JSON
 * names in @SerializedName, and they are written to and read from a Parcel so the item can be
 * passed in a Bundle.
 */
package com.dornevik.pifa.medium.view.advertisement.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One advertisement: its picture, the page it opens and that page's title. */
public class AdvertisementItem implements Parcelable {

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

    public AdvertisementItem() {
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them, so the two methods
     * must change together.
     */
    protected AdvertisementItem(Parcel in) {
        imageUrl = in.readString();
        url = in.readString();
        title = in.readString();
    }

    /**
     * The Parcelable mechanism finds this static CREATOR field to rebuild single items and arrays
     * of items.
     */
    public static final Creator<AdvertisementItem> CREATOR = new Creator<AdvertisementItem>() {
        @Override
        public AdvertisementItem createFromParcel(Parcel in) {
            return new AdvertisementItem(in);
        }

        @Override
        public AdvertisementItem[] newArray(int size) {
            return new AdvertisementItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeString(title);
    }
}
