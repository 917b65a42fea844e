/*
 * An image URL and id that Gson reads and writes under the names "url" and "id", and that can
 * travel in an Intent or Bundle as a Parcelable.
 */
package com.dornevik.pifa.medium.background.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImgItem implements Parcelable {
    public ImgItem(String url, String id) {
        this.url = url;
        this.id = id;
    }

    @SerializedName("url")
    public String url;

    @SerializedName("id")
    public String id;

    /**
     * Reads url and then id, the order writeToParcel writes them; the two methods must stay in
     * step.
     */
    protected ImgItem(Parcel in) {
        url = in.readString();
        id = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Creator<ImgItem> CREATOR = new Creator<ImgItem>() {
        @Override
        public ImgItem createFromParcel(Parcel in) {
            return new ImgItem(in);
        }

        @Override
        public ImgItem[] newArray(int size) {
            return new ImgItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(id);
    }
}
