/*
 * Holds the result of an app version check. Gson fills it from JSON through the SerializedName
 * keys, and it is Parcelable so it can be passed between Android components.
 */
package com.dornevik.pifa.business.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *
 * App版本信息类
 *
 */
public class VersionInfo implements Parcelable {
    /**
     * 是否需要更新
     */
    @SerializedName("need_upgrade")
    private boolean needUpgrade;

    /**
     * app更新提示信息 title
     */
    @SerializedName("title")
    private String title;

    /**
     * app更新提示信息 content
     */
    @SerializedName("content")
    private String content;

    /**
     * app更新下载url
     */
    @SerializedName("download")
    private String downloadUrl;

    /**
     * app更新文件大小
     */
    @SerializedName("file_size")
    private String fileSize;

    /**
     * 当前服务端app版本号
     */
    @SerializedName("version")
    private String versionName;

    /**
     * Mapped from "is_valid". It is written to and read from the parcel first, before needUpgrade.
     */
    @SerializedName("is_valid")
    private boolean isValid;

    public VersionInfo() {
        // default constructor
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two boolean bytes, then
     * five strings. Reordering either side would put values into the wrong fields.
     */
    VersionInfo(Parcel in) {
        isValid = in.readByte() != 0;
        needUpgrade = in.readByte() != 0;
        title = in.readString();
        content = in.readString();
        downloadUrl = in.readString();
        fileSize = in.readString();
        versionName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists downloadUrl under the label upgradeUrl.
        return "VersionInfo{" +
                "isValid=" + isValid +
                ", needUpgrade=" + needUpgrade +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", upgradeUrl='" + downloadUrl + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer, so each flag is stored as a byte, 1 for true and 0 for
        // false. Any byte other than 0 reads back as true.
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(downloadUrl);
        dest.writeString(fileSize);
        dest.writeString(versionName);
    }

    /**
     * Android looks up this static CREATOR field when it rebuilds the object from a Parcel.
     * Creation is handed to VersionInfoCreator.
     */
    public static final Creator<VersionInfo> CREATOR = new VersionInfoCreator();
}
