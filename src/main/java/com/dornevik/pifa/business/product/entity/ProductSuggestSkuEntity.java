/*
 * Holds suggested size and color labels parsed by Gson and lets them cross Android component
 * boundaries as a Parcelable. writeToParcel writes the size list and then the color list. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Each list
 * element is written and rebuilt through LabelEntity's own writeToParcel and CREATOR.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSuggestSkuEntity implements Parcelable {
    @SerializedName("size")
    public List<LabelEntity> sizeLabels;

    @SerializedName("color")
    public List<LabelEntity> colorLabels;

    public ProductSuggestSkuEntity() {
    }

    /**
     * Must read in the same order writeToParcel writes, size first and then color; swapping one
     * side would load each list into the other field.
     */
    protected ProductSuggestSkuEntity(Parcel in) {
        this.sizeLabels = in.createTypedArrayList(LabelEntity.CREATOR);
        this.colorLabels = in.createTypedArrayList(LabelEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and read back as null, not as an empty list.
        dest.writeTypedList(this.sizeLabels);
        dest.writeTypedList(this.colorLabels);
    }

    public static final Parcelable.Creator<ProductSuggestSkuEntity> CREATOR = new Parcelable.Creator<ProductSuggestSkuEntity>() {
        @Override
        public ProductSuggestSkuEntity createFromParcel(Parcel source) {
            return new ProductSuggestSkuEntity(source);
        }

        @Override
        public ProductSuggestSkuEntity[] newArray(int size) {
            return new ProductSuggestSkuEntity[size];
        }
    };

    public static class LabelEntity implements Parcelable {
        @SerializedName("label")
        public String label;

        public LabelEntity() {
        }

        /**
         * Reads back the one string that writeToParcel writes, so a null label round-trips as
         * null.
         */
        protected LabelEntity(Parcel in) {
            this.label = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.label);
        }

        public static final Creator<LabelEntity> CREATOR = new Creator<LabelEntity>() {
            @Override
            public LabelEntity createFromParcel(Parcel source) {
                return new LabelEntity(source);
            }

            @Override
            public LabelEntity[] newArray(int size) {
                return new LabelEntity[size];
            }
        };
    }
}
