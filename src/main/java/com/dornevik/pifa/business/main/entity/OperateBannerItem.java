/*
 * Banner entity that Gson fills and Android passes between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, and CREATOR
 * relies on that order to rebuild an item. Equality and hashing look only at bannerId.
 */
package com.dornevik.pifa.business.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 运营推广位实体
 */
public class OperateBannerItem implements Parcelable {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("image_width")
    private int imageWidth;

    @SerializedName("image_height")
    private int imageHeight;

    @SerializedName("id")
    private String bannerId;

    /**
     * Reads strings and ints in exactly the order writeToParcel wrote them. Adding a field means
     * changing both methods together, or values shift into the wrong fields.
     */
    protected OperateBannerItem(Parcel in) {
        imageUrl = in.readString();
        linkUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        bannerId = in.readString();
    }

    public static final Creator<OperateBannerItem> CREATOR = new Creator<OperateBannerItem>() {
        @Override
        public OperateBannerItem createFromParcel(Parcel in) {
            return new OperateBannerItem(in);
        }

        @Override
        public OperateBannerItem[] newArray(int size) {
            return new OperateBannerItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OperateBannerItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OperateBannerItem that = (OperateBannerItem) o;

        // Only the id is compared: two items with id 7 but different image urls are equal, and two
        // items with null ids are equal too.
        if (bannerId != null ? !bannerId.equals(that.bannerId) : that.bannerId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return bannerId != null ? bannerId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(bannerId);
    }
}
