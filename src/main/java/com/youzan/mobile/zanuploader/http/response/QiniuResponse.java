/*
 * Holds the attachment record the server returns after an upload and carries it between components
 * as a Parcel. Gson maps each field from its snake_case JSON key. The Parcel constructor and
 * writeToParcel must list the same fields in the same order, writing width, categoryId, height and
 * source as ints and the rest as strings. The transient url and key are left out of both Gson and
 * the Parcel, so they hold values only after QiNiuUploadResponse.withAliases copies
 * attachmentFullUrl and attachmentUrl into them.
 */
package com.youzan.mobile.zanuploader.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QiniuResponse implements Parcelable {
    @SerializedName("attachment_full_url")
    public String attachmentFullUrl;
    @SerializedName("thumb_file")
    public String thumbFile;
    @SerializedName("media_type")
    public String mediaType;
    @SerializedName("attachment_url")
    public String attachmentUrl;

    /** The full URL and the stored key, under the names the app's older readers use. */
    public transient String url;
    /**
     * Filled from attachmentUrl by withAliases; it is null after Gson parsing or unparcelling
     * until then.
     */
    public transient String key;
    @SerializedName("attachment_id")
    public String attachmentId;
    /**
     * width, categoryId, height and source are ints, so a missing JSON key leaves 0 rather than
     * null.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("is_delete")
    public String isDelete;
    @SerializedName("meta")
    public String meta;
    @SerializedName("file_ext")
    public String fileExt;
    @SerializedName("attachment_title")
    public String attachmentTitle;
    @SerializedName("attachment_file")
    public String attachmentFile;
    @SerializedName("height")
    public int height;
    @SerializedName("source")
    public int source;
    @SerializedName("attachment_size")
    public String attachmentSize;
    @SerializedName("media_expire_time")
    public String mediaExpireTime;
    @SerializedName("kdt_id")
    public String kdtId;
    @SerializedName("create_time")
    public String createTime;

    /**
     * Gson uses this no-argument constructor, so every field starts as null or 0.
     */
    public QiniuResponse() {

    }

    /**
     * Reads the 21 serialized fields in writeToParcel's order; url and key are not in the stream.
     */
    protected QiniuResponse(Parcel in) {
        attachmentFullUrl = in.readString();
        thumbFile = in.readString();
        mediaType = in.readString();
        attachmentUrl = in.readString();
        attachmentId = in.readString();
        width = in.readInt();
        bucket = in.readString();
        thumbUrl = in.readString();
        mediaId = in.readString();
        categoryId = in.readInt();
        isDelete = in.readString();
        meta = in.readString();
        fileExt = in.readString();
        attachmentTitle = in.readString();
        attachmentFile = in.readString();
        height = in.readInt();
        source = in.readInt();
        attachmentSize = in.readString();
        mediaExpireTime = in.readString();
        kdtId = in.readString();
        createTime = in.readString();
    }

    public static final Parcelable.Creator<QiniuResponse> CREATOR = new Parcelable.Creator<QiniuResponse>() {
        @Override
        public QiniuResponse createFromParcel(Parcel in) {
            return new QiniuResponse(in);
        }

        @Override
        public QiniuResponse[] newArray(int size) {
            return new QiniuResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string is written as null and reads back as null. Adding a field means appending it
     * here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(attachmentFullUrl);
        parcel.writeString(thumbFile);
        parcel.writeString(mediaType);
        parcel.writeString(attachmentUrl);
        parcel.writeString(attachmentId);
        parcel.writeInt(width);
        parcel.writeString(bucket);
        parcel.writeString(thumbUrl);
        parcel.writeString(mediaId);
        parcel.writeInt(categoryId);
        parcel.writeString(isDelete);
        parcel.writeString(meta);
        parcel.writeString(fileExt);
        parcel.writeString(attachmentTitle);
        parcel.writeString(attachmentFile);
        parcel.writeInt(height);
        parcel.writeInt(source);
        parcel.writeString(attachmentSize);
        parcel.writeString(mediaExpireTime);
        parcel.writeString(kdtId);
        parcel.writeString(createTime);
    }
}
