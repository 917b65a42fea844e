/*
 * Carries one uploaded purchase order, both as Gson reads it from JSON and as it travels between
 * pages in a Bundle through Parcelable. The Parcel constructor and writeToParcel move the same
 * sixteen fields in the same order, so adding or moving a field means changing both together. The
 * check result stays a raw JSON string until parseCheckResult turns it into an OrderExtraInfo.
 */
package com.dornevik.pifa.business.purchase.order.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.utils.StringUtils;

public class PurchaseUploadOrderEntity implements Parcelable{
    /**
     * Each SerializedName key is the JSON property Gson reads into the field, so renaming the Java
     * field leaves the mapping intact.
     */
    @SerializedName("id")
    public long   id;

    @SerializedName("kdtId")
    public String kdtId;

    @SerializedName("shopName")
    public String shopName;

    @SerializedName("money")
    public String money;

    @SerializedName("contactMobile")
    public String contactMobile;

    @SerializedName("remark")
    public String remark;

    @SerializedName("shopUrl")
    public String shopUrl;

    @SerializedName("status")
    public int    status;

    @SerializedName("statusText")
    public String statusText;

    @SerializedName("createAt")
    public String createAt;

    @SerializedName("shopAddress")
    public String shopAddress;

    @SerializedName("marketId")
    public int    marketId;

    @SerializedName("uploadType")
    public int    uploadType;

    @SerializedName("imageUri")
    public String imageUri;

    @SerializedName("purchaseTime")
    public String purchaseTime;

    @SerializedName("checkResult")
    public String checkResult;

    /**
     * Returns null when checkResult is judged empty and also when Gson throws while parsing, so
     * callers must handle null for both cases.
     */
    public OrderExtraInfo parseCheckResult() {
        OrderExtraInfo orderExtraInfo = null;
        try {
            if(!StringUtils.isEmpty(checkResult)) {
                orderExtraInfo = new Gson().fromJson(checkResult, OrderExtraInfo.class);
            }
        } catch(Exception ignored) {

        }
        return orderExtraInfo;
    }

    public String getCreateDate() {
        // Keeps only the text before the first space: "a b" gives "a", a value with no space comes
        // back whole, and " a" with a leading space gives the empty string. createAt must not be
        // null here.
        return createAt.contains(" ") ? createAt.split(" ")[0] : createAt;
    }

    public PurchaseUploadOrderEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected PurchaseUploadOrderEntity(Parcel in) {
        this.id = in.readLong();
        this.kdtId = in.readString();
        this.shopName = in.readString();
        this.money = in.readString();
        this.contactMobile = in.readString();
        this.remark = in.readString();
        this.shopUrl = in.readString();
        this.status = in.readInt();
        this.statusText = in.readString();
        this.createAt = in.readString();
        this.shopAddress = in.readString();
        this.marketId = in.readInt();
        this.uploadType = in.readInt();
        this.imageUri = in.readString();
        this.purchaseTime = in.readString();
        this.checkResult = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeString(kdtId);
        dest.writeString(shopName);
        dest.writeString(money);
        dest.writeString(contactMobile);
        dest.writeString(remark);
        dest.writeString(shopUrl);
        dest.writeInt(status);
        dest.writeString(statusText);
        dest.writeString(createAt);
        dest.writeString(shopAddress);
        dest.writeInt(marketId);
        dest.writeInt(uploadType);
        dest.writeString(imageUri);
        dest.writeString(purchaseTime);
        dest.writeString(checkResult);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel, for example when getParcelable reads the order back from a Bundle.
     */
    public static final Creator<PurchaseUploadOrderEntity> CREATOR = new Creator<PurchaseUploadOrderEntity>() {
        @Override
        public PurchaseUploadOrderEntity createFromParcel(Parcel source) {
            return new PurchaseUploadOrderEntity(source);
        }

        @Override
        public PurchaseUploadOrderEntity[] newArray(int size) {
            return new PurchaseUploadOrderEntity[size];
        }
    };
}
