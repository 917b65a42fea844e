/*
 * Holds a WeChat user profile that Gson fills from the JSON keys named in the annotations. The
 * same nine strings are written to and read from a Parcel so the object can be rebuilt by CREATOR.
 * Fields have getters and no setters, so values come only from Gson or from a parcel.
 */
package com.dornevik.pifa.business.cash.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat user that authorised the binding (sns/userinfo), kept across a configuration change.
 */
public class WXUserInfo implements Parcelable {

    @SerializedName("openid")
    private String openId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("headimgurl")
    private String headImgUrl;

    @SerializedName("language")
    private String language;

    @SerializedName("country")
    private String country;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("sex")
    private String sex;

    @SerializedName("unionid")
    private String unionId;

    /**
     * Leaves every field null until Gson or a parcel fills them.
     */
    public WXUserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method but not the
     * other, or at a different position, shifts every later value into the wrong field.
     */
    protected WXUserInfo(Parcel in) {
        openId = in.readString();
        nickName = in.readString();
        headImgUrl = in.readString();
        language = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        sex = in.readString();
        unionId = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<WXUserInfo> CREATOR = new Creator<WXUserInfo>() {
        @Override
        public WXUserInfo createFromParcel(Parcel in) {
            return new WXUserInfo(in);
        }

        @Override
        public WXUserInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new WXUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(openId);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(language);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(sex);
        dest.writeString(unionId);
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getUnionId() {
        return unionId;
    }
}
