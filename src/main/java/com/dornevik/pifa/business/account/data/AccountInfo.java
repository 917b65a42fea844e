/*
 * Gson fills the private fields from the admin service answer by their SerializedName keys. Only
 * getters are exposed, so code outside the class cannot change a profile once it is read. A string
 * key missing from the answer leaves its field null.
 */
package com.dornevik.pifa.business.account.data;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in admin's profile, as the admin service answers it (youni.admin get).
 */
public class AccountInfo {

    /**
     * The admin id is kept as text, whatever JSON type the server sends.
     */
    @SerializedName("admin_id")
    private String adminId;
    @SerializedName("account")
    private String account;
    @SerializedName("phone")
    private String phone;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("qq")
    private String qq;
    @SerializedName("wechat_account")
    private String wechatAccount;
    @SerializedName("sign")
    private String sign;
    /**
     * Gender is a plain int; a missing key leaves 0, so 0 can't be told apart from an absent
     * value.
     */
    @SerializedName("gender")
    private int gender;

    public String getAdminId() {
        return adminId;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getQq() {
        return qq;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public String getSign() {
        return sign;
    }

    public int getGender() {
        return gender;
    }
}
