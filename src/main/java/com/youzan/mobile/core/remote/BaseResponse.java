package com.youzan.mobile.core.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every gateway reply: a top-level {@code code}/{@code msg} pair, or an
 * {@code error_response} object; ApiErrorTransformer turns either into a RemoteApiException.
 */
public class BaseResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("error_response")
    public ErrorResponse errorResponse;

    public static class ErrorResponse {

        @SerializedName("code")
        public int code;

        @SerializedName("msg")
        public String msg;
    }
}
