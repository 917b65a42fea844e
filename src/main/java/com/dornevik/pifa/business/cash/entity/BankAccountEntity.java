/*
 * Holds one bank account as returned in JSON, with each field filled by Gson from the key named in
 * its SerializedName annotation, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes all 27 fields as strings, and the Parcel constructor reads them back in
 * exactly the same order. Adding, removing or reordering a field therefore needs the same change
 * in both. Two fields stay private and are read only through isDefault and getAccountTypeText.
 */
package com.dornevik.pifa.business.cash.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankAccountEntity implements Parcelable {
    @SerializedName("id")
    public String accountId;

    @SerializedName("user_no")
    public String userNo;

    @SerializedName("kdt_id")
    public String kdtId;

    @SerializedName("account_name")
    public String accountName;

    @SerializedName("account_no")
    public String accountNo;

    @SerializedName("account_type")
    private String accountType; // 账户类型 0:个人 1:公司

    @SerializedName("bank_type")
    public String bankType;

    @SerializedName("channel")
    public String channel;

    @SerializedName("register_bank")
    public String registerBank;

    @SerializedName("branch_name")
    public String branchName;

    @SerializedName("region_bank_id")
    public String regionBankId;

    @SerializedName("is_default")
    private String defaultFlag; // 0:否 1:是

    @SerializedName("region_id")
    public String regionId;

    @SerializedName("state")
    public String state;

    @SerializedName("total_locked")
    public String totalLocked;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("acct_no")
    public String acctNo;

    @SerializedName("payway")
    public String payway;

    @SerializedName("cardholder")
    public String cardholder;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("bind_type")
    public String bindType;

    @SerializedName("bank_name")
    public String bankName;

    @SerializedName("bank_logo")
    public String bankLogo;

    @SerializedName("bank_code")
    public String bankCode;

    /**
     * Gson can fill the fields through this no-argument constructor; parcels use the protected one
     * instead.
     */
    public BankAccountEntity() {}

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch silently puts values into the
     * wrong fields.
     */
    protected BankAccountEntity(Parcel in) {
        accountId = in.readString();
        userNo = in.readString();
        kdtId = in.readString();
        accountName = in.readString();
        accountNo = in.readString();
        accountType = in.readString();

        bankType = in.readString();
        channel = in.readString();
        registerBank = in.readString();
        branchName = in.readString();
        regionBankId = in.readString();
        defaultFlag = in.readString();
        regionId = in.readString();
        state = in.readString();
        totalLocked = in.readString();

        createTime = in.readString();
        updateTime = in.readString();
        acctNo = in.readString();
        payway = in.readString();
        cardholder = in.readString();
        cardType = in.readString();
        province = in.readString();
        city = in.readString();
        bindType = in.readString();
        bankName = in.readString();
        bankLogo = in.readString();
        bankCode = in.readString();
    }

    public boolean isDefault() {
        // Only "1" gives true; "0" and any other value give false, and a null flag throws because
        // equals is called on it.
        return defaultFlag.equals("0") ? false : defaultFlag.equals("1") ? true : false;
    }

    public String getAccountTypeText() {
        // Maps "0" and "1" to the two labels and any other value to null; a null accountType
        // throws.
        return accountType.equals("0") ? "个人" : accountType.equals("1") ? "公司" : null;
    }

    @Override
    public int describeContents() {
        // Zero, as the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed here, since writeString records null and readString returns it.
        dest.writeString(accountId);
        dest.writeString(userNo);
        dest.writeString(kdtId);
        dest.writeString(accountName);
        dest.writeString(accountNo);
        dest.writeString(accountType);

        dest.writeString(bankType);
        dest.writeString(channel);
        dest.writeString(registerBank);
        dest.writeString(branchName);
        dest.writeString(regionBankId);
        dest.writeString(defaultFlag);
        dest.writeString(regionId);
        dest.writeString(state);
        dest.writeString(totalLocked);

        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(acctNo);
        dest.writeString(payway);
        dest.writeString(cardholder);
        dest.writeString(cardType);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(bindType);
        dest.writeString(bankName);
        dest.writeString(bankLogo);
        dest.writeString(bankCode);
    }

    /**
     * Parcel code finds this static field by its name to rebuild entities and arrays of them.
     */
    public static final Parcelable.Creator<BankAccountEntity> CREATOR = new Parcelable.Creator<BankAccountEntity>() {
        @Override
        public BankAccountEntity createFromParcel(Parcel in) {
            return new BankAccountEntity(in);
        }

        @Override
        public BankAccountEntity[] newArray(int size) {
            // Builds an empty array of the given size for Parcel to fill.
            return new BankAccountEntity[size];
        }
    };
}
