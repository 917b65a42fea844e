/*
 * Holds one product category node, read by Gson from the keys categoryId, categoryName, isLeaf and
 * grade, and parcels those four fields in the same order in which it reads them.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductCategory implements Parcelable {

    @SerializedName("categoryId")
    public long categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("isLeaf")
    public int isLeaf;

    @SerializedName("grade")
    public int grade;

    public ProductCategory() {
    }

    /**
     * The read order must match writeToParcel: id, name, isLeaf, grade.
     */
    protected ProductCategory(Parcel in) {
        categoryId = in.readLong();
        categoryName = in.readString();
        isLeaf = in.readInt();
        grade = in.readInt();
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    /**
     * Only isLeaf == 0 counts as having children; 1 or any other value counts as a leaf.
     */
    public boolean hasChildren() {
        return isLeaf == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(isLeaf);
        dest.writeInt(grade);
    }
}
