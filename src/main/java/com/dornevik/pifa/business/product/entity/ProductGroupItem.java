/*
 * Holds one product group record that Gson deserializes into private fields and that is carried
 * between Android components as a Parcelable. Its CREATOR rebuilds the object through the setters,
 * reading the eight fields in exactly the order that writeToParcel writes them.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Any use compiles with a deprecation warning; outside code can read back only id, name, type and
 * itemNum through getters.
 */
@Deprecated
public class ProductGroupItem implements Parcelable {
    @SerializedName("created")
    private String created;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("tag_url")
    private String tagUrl;
    @SerializedName("type")
    private int type;
    @SerializedName("item_num")
    private int itemNum;
    @SerializedName("desc")
    private String desc;

    /**
     * Uses the implicit no-arg constructor plus setters instead of a Parcel constructor, reading
     * created, shareUrl, name, id, tagUrl, type, itemNum and desc; reordering either this or
     * writeToParcel alone shifts every later value into the wrong field.
     */
    public static final Creator<ProductGroupItem> CREATOR = new Creator<ProductGroupItem>() {
        @Override
        public ProductGroupItem createFromParcel(Parcel in) {
            ProductGroupItem entity = new ProductGroupItem();
            entity.setCreated(in.readString());
            entity.setShareUrl(in.readString());
            entity.setName(in.readString());
            entity.setId(in.readString());
            entity.setTagUrl(in.readString());
            entity.setType(in.readInt());
            entity.setItemNum(in.readInt());
            entity.setDesc(in.readString());
            return entity;
        }

        @Override
        public ProductGroupItem[] newArray(int size) {
            return new ProductGroupItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    /**
     * Writes the six strings and two ints in the sequence the CREATOR expects; writeString accepts
     * null, and readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(shareUrl);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(tagUrl);
        dest.writeInt(type);
        dest.writeInt(itemNum);
        dest.writeString(desc);
    }
}
