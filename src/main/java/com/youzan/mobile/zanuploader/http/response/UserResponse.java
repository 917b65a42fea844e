package com.youzan.mobile.zanuploader.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * A block answer as checked by UserResponseTransformer: the host's CRC-32 of the chunk it got,
 * which must equal the one sent.
 */
public class UserResponse extends BlockResponse {

    @SerializedName("crc32")
    public long userId;

    public transient int statusCode;
}
