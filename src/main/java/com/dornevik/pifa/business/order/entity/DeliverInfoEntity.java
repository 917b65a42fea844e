/*
 * Holds one delivery record parsed from JSON by Gson, whose @SerializedName keys match the field
 * names, and lets it travel between Android components as a Parcelable. The parcel constructor and
 * writeToParcel handle the fields in the same order, which differs from the declaration order: the
 * picture list comes third and the waybill list follows the courier phone.
 */
package com.dornevik.pifa.business.order.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliverInfoEntity implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("num")
    public int num;
    @SerializedName("desc")
    public String desc;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("updatedAt")
    public String updatedAt;
    @SerializedName("courierUserId")
    public String courierUserId;
    @SerializedName("courierUserName")
    public String courierUserName;
    @SerializedName("courierUserTel")
    public String courierUserTel;
    @SerializedName("ldesc")
    public String ldesc;
    @SerializedName("state")
    public int state;
    @SerializedName("lcreatedAt")
    public String lcreatedAt;
    @SerializedName("lupdatedAt")
    public String lupdatedAt;
    @SerializedName("urlPics")
    public List<String> urlPics;
    @SerializedName("urlWaybills")
    public List<String> urlWaybills;

    /**
     * Reads must mirror writeToParcel step for step; moving, adding or removing a field on only
     * one side shifts every later value.
     */
    protected DeliverInfoEntity(Parcel in) {
        id = in.readString();
        num = in.readInt();
        // A list written as null comes back as null from createStringArrayList, so urlPics may be
        // null after unparceling.
        urlPics = in.createStringArrayList();
        desc = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        courierUserId = in.readString();
        courierUserName = in.readString();
        courierUserTel = in.readString();
        urlWaybills = in.createStringArrayList();
        ldesc = in.readString();
        state = in.readInt();
        lcreatedAt = in.readString();
        lupdatedAt = in.readString();
    }

    /**
     * No-argument constructor for building an empty instance, such as by Gson.
     */
    public DeliverInfoEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(num);
        dest.writeStringList(urlPics);
        dest.writeString(desc);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(courierUserId);
        dest.writeString(courierUserName);
        dest.writeString(courierUserTel);
        dest.writeStringList(urlWaybills);
        dest.writeString(ldesc);
        dest.writeInt(state);
        dest.writeString(lcreatedAt);
        dest.writeString(lupdatedAt);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<DeliverInfoEntity> CREATOR = new Creator<DeliverInfoEntity>() {
        @Override
        public DeliverInfoEntity createFromParcel(Parcel in) {
            return new DeliverInfoEntity(in);
        }

        @Override
        public DeliverInfoEntity[] newArray(int size) {
            return new DeliverInfoEntity[size];
        }
    };

}
