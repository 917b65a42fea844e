/*
 * Holds one customer tag decoded from JSON (id, name and user count) and implements Parcelable.
 * This lets a CustomerEntity parcel its tag list. writeToParcel and the Parcel constructor share a
 * three-string positional format, in the order id, name, count. CREATOR is the entry point that
 * Parcel.readList uses to rebuild each tag.
 */
package com.dornevik.pifa.business.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class CustomerTagEntity extends BaseMarker implements Parcelable {
    @SerializedName("tag_id")
    private String id;
    @SerializedName("name")
    private String tagName;
    /**
     * Defaults to "0", so a tag without user_count still reports a count string.
     */
    @SerializedName("user_count")
    private String count = "0";

    public CustomerTagEntity() {
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Must read id, name and count in the same order that writeToParcel writes them. Otherwise the
     * strings land in the wrong fields.
     */
    protected CustomerTagEntity(Parcel in) {
        id = in.readString();
        tagName = in.readString();
        count = in.readString();
    }

    /**
     * Looked up by Parcel.readList when a CustomerEntity unparcels its tags. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<CustomerTagEntity> CREATOR = new Creator<CustomerTagEntity>() {
        @Override
        public CustomerTagEntity createFromParcel(Parcel in) {
            return new CustomerTagEntity(in);
        }

        @Override
        public CustomerTagEntity[] newArray(int size) {
            return new CustomerTagEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tagName);
        dest.writeString(count);
    }
}
