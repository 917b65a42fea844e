/*
 * Holds five booleans and two int minute counts, read from JSON by Gson and passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must list all seven fields
 * in the same order and with the same types. Each boolean travels as one byte.
 */
package com.dornevik.pifa.business.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopTradeSetting implements Parcelable {
    @SerializedName("is_auto_cancel")
    public boolean isAutoCancel;
    @SerializedName("auto_cancel_minutes")
    public int autoCancelMinutes;
    @SerializedName("is_auto_urge")
    public boolean isAutoUrge;
    @SerializedName("auto_urge_minutes")
    public int autoUrgeMinutes;
    @SerializedName("is_send_pay_success")
    public boolean isSendPaySuccess;
    @SerializedName("is_send_when_deliver")
    public boolean isSendWhenDeliver;
    @SerializedName("is_send_feedback")
    public boolean isSendFeedback;

    /**
     * The class's only constructor. It reads in writeToParcel's order, and any nonzero byte
     * becomes true, so the 1 that writeToParcel writes restores true.
     */
    protected ShopTradeSetting(Parcel in) {
        isAutoCancel = in.readByte() != 0;
        autoCancelMinutes = in.readInt();
        isAutoUrge = in.readByte() != 0;
        autoUrgeMinutes = in.readInt();
        isSendPaySuccess = in.readByte() != 0;
        isSendWhenDeliver = in.readByte() != 0;
        isSendFeedback = in.readByte() != 0;
    }

    public static final Creator<ShopTradeSetting> CREATOR = new Creator<ShopTradeSetting>() {
        @Override
        public ShopTradeSetting createFromParcel(Parcel in) {
            return new ShopTradeSetting(in);
        }

        @Override
        public ShopTradeSetting[] newArray(int size) {
            return new ShopTradeSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as 1 or 0. Each int minute count directly follows its own flag,
        // matching the read order.
        dest.writeByte((byte) (isAutoCancel ? 1 : 0));
        dest.writeInt(autoCancelMinutes);
        dest.writeByte((byte) (isAutoUrge ? 1 : 0));
        dest.writeInt(autoUrgeMinutes);
        dest.writeByte((byte) (isSendPaySuccess ? 1 : 0));
        dest.writeByte((byte) (isSendWhenDeliver ? 1 : 0));
        dest.writeByte((byte) (isSendFeedback ? 1 : 0));
    }
}
