package com.youzan.mobile.zanuploader.http.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.zanuploader.upload.ResponseInfo;
import com.youzan.mobile.zanuploader.upload.UploadFile;

/**
 * Envelope of the upload host's answers ({@code code}, {@code msg}) and what the uploader adds:
 * where the result came from, the uploaded file and its task tag.
 */
public class BaseResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    public transient String source;
    public transient UploadFile uploadFile;
    public transient ResponseInfo responseInfo;
    public transient String extra;
    public transient String tag;
}
