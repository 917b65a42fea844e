/*
 * Wraps the parsed JSON answer for one uploaded file, attaches the local UploadFile that was sent,
 * and flattens itself into a Parcel so a service broadcast can carry it. Gson fills data from the
 * "data" key. withAliases then copies values into the transient older names, which neither Gson
 * nor the Parcel carries, so they are null after unparcelling until withAliases runs again.
 * fromCache builds an instance around a stored QiniuResponse without any network answer.
 */
package com.youzan.mobile.zanuploader.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.zanuploader.upload.ResponseInfo;
import com.youzan.mobile.zanuploader.upload.UploadFile;

/**
 * Parcelable so it can travel in a broadcast Bundle. code, message, source, uploadFile,
 * responseInfo and extra are inherited from BaseResponse.
 */
public class QiNiuUploadResponse extends BaseResponse implements Parcelable {

    @SerializedName("data")
    public QiniuResponse data;

    /** The uploaded file, under the name the app's older readers use. */
    public transient UploadFile file;

    /** Fills the older names from the answer. */
    public QiNiuUploadResponse withAliases() {
        // The alias is the same UploadFile reference, not a copy.
        file = uploadFile;
        // With no data only file is set, and url and key stay as they were.
        if (data != null) {
            data.url = data.attachmentFullUrl;
            data.key = data.attachmentUrl;
        }
        return this;
    }

    public QiNiuUploadResponse() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later field.
     */
    protected QiNiuUploadResponse(Parcel in) {
        code = in.readInt();
        message = in.readString();
        source = in.readString();
        uploadFile = in.readParcelable(UploadFile.class.getClassLoader());
        responseInfo = in.readParcelable(ResponseInfo.class.getClassLoader());
        data = in.readParcelable(QiniuResponse.class.getClassLoader());
        extra = in.readString();
    }

    /**
     * Code -99 and source "cache" set this apart from a network answer, and uploadFile and
     * responseInfo stay null.
     */
    public static QiNiuUploadResponse fromCache(QiniuResponse response) {
        QiNiuUploadResponse r = new QiNiuUploadResponse();
        r.code = -99;
        r.source = "cache";
        r.message = null;
        r.data = response;
        return r;
    }

    public static final Creator<QiNiuUploadResponse> CREATOR = new Creator<QiNiuUploadResponse>() {
        @Override
        public QiNiuUploadResponse createFromParcel(Parcel in) {
            return new QiNiuUploadResponse(in);
        }

        @Override
        public QiNiuUploadResponse[] newArray(int size) {
            return new QiNiuUploadResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        parcel.writeString(message);
        parcel.writeString(source);
        parcel.writeParcelable(uploadFile, i);
        parcel.writeParcelable(responseInfo, i);
        parcel.writeParcelable(data, i);
        parcel.writeString(extra);
    }
}
