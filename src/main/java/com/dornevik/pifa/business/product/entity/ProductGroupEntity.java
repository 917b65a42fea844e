package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A shop group (tag) of products, as the group calls return it: response[] of
 * youni.goods.group get, response.tags[] of getbypage and response.tag of the tag add call.
 */
public class ProductGroupEntity implements Parcelable {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    /** Number of products in the group. */
    @SerializedName("item_num")
    public int count;

    @SerializedName("type")
    public int type;

    public ProductGroupEntity() {
    }

    protected ProductGroupEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        count = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductGroupEntity> CREATOR = new Creator<ProductGroupEntity>() {
        @Override
        public ProductGroupEntity createFromParcel(Parcel in) {
            return new ProductGroupEntity(in);
        }

        @Override
        public ProductGroupEntity[] newArray(int size) {
            return new ProductGroupEntity[size];
        }
    };
}
