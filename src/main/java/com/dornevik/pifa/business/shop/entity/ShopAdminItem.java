/*
 * Holds one shop administrator, filled from JSON keys by Gson and passed between Android
 * components as a Parcelable. Identity rests on accountId alone. The serve status is kept as text
 * with three meanings and is read only through the boolean accessors.
 */
package com.dornevik.pifa.business.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.utils.StringUtils;

public class ShopAdminItem implements Parcelable {

    @SerializedName("account_id")
    public long accountId;
    @SerializedName("account")
    public String account;
    @SerializedName("level")
    public int level;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("qq")
    public String qq;
    @SerializedName("creater")
    public String creater;
    @SerializedName("created")
    public String created;

    /**
     * The three meanings are "1" for on, "0" for off and "-1" for unknown. Because the class has
     * no no-argument constructor, Gson skips field initializers, so a missing key leaves null
     * rather than "-1".
     */
    @SerializedName("serve_status")
    private String serveStatus = "-1";

    public void setServeStatus(boolean serveStatus) {
        this.serveStatus = serveStatus ? "1" : "0";
    }

    public boolean isServeStatus() {
        return "1".equals(serveStatus);
    }

    /**
     * Returns true for "-1" or an empty value. "0" is a known off state, so for "0" both this
     * method and isServeStatus return false.
     */
    public boolean isServeStatusUnknown() {
        return "-1".equals(serveStatus) || StringUtils.isEmpty(serveStatus);
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. A field added on one
     * side must be added at the same position on the other.
     */
    protected ShopAdminItem(Parcel in) {
        accountId = in.readLong();
        account = in.readString();
        level = in.readInt();
        nickName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        qq = in.readString();
        creater = in.readString();
        created = in.readString();
        serveStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShopAdminItem that = (ShopAdminItem) o;

        // Two items with the same accountId are equal even when their nick names or status differ.
        if (accountId != that.accountId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones. For example, accountId 4294967301 has high
        // word 1 and low word 5, so 5 ^ 1 gives 4.
        return (int) (accountId ^ (accountId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(accountId);
        dest.writeString(account);
        dest.writeInt(level);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeString(qq);
        dest.writeString(creater);
        dest.writeString(created);
        dest.writeString(serveStatus);
    }

    public static final Parcelable.Creator<ShopAdminItem> CREATOR = new Parcelable.Creator<ShopAdminItem>() {
        @Override
        public ShopAdminItem createFromParcel(Parcel in) {
            return new ShopAdminItem(in);
        }

        @Override
        public ShopAdminItem[] newArray(int size) {
            return new ShopAdminItem[size];
        }
    };
}
