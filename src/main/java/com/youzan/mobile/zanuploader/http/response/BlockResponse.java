package com.youzan.mobile.zanuploader.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a block or chunk upload: the context that the next chunk and mkfile name it by.
 */
public class BlockResponse {

    @SerializedName("ctx")
    public String ctx;

    @SerializedName("offset")
    public long offset;
}
