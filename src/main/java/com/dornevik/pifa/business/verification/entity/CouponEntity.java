/*
 * Holds one coupon read by Gson from the JSON keys named in the SerializedName annotations and
 * passed between screens as a Parcelable. writeToParcel and the Parcel constructor move the same
 * nine fields in the same order, and CREATOR rebuilds an instance from that stream.
 */
package com.dornevik.pifa.business.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One verified coupon of the verification records; handed to the coupon detail page.
 */
public class CouponEntity implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    @SerializedName("verify_time")
    public String verifyTime;
    @SerializedName("limit")
    public String limit;
    @SerializedName("description")
    public String description;
    @SerializedName("trade_number")
    public String tradeNumber;
    @SerializedName("trade_time")
    public String tradeTime;
    @SerializedName("operator_name")
    public String operatorName;
    /** 1: verified. */
    @SerializedName("status")
    public int status;

    public CouponEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    protected CouponEntity(Parcel in) {
        name = in.readString();
        value = in.readString();
        verifyTime = in.readString();
        limit = in.readString();
        description = in.readString();
        tradeNumber = in.readString();
        tradeTime = in.readString();
        operatorName = in.readString();
        status = in.readInt();
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Returns the same field as getOperatorName.
     */
    public String getVerifyOperator() {
        return operatorName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(verifyTime);
        dest.writeString(limit);
        dest.writeString(description);
        dest.writeString(tradeNumber);
        dest.writeString(tradeTime);
        dest.writeString(operatorName);
        // status is written last as an int, matching the last readInt of the constructor.
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when the object is read
     * from a Parcel.
     */
    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel in) {
            return new CouponEntity(in);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
