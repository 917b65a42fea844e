/*
 * Gson target for the token answer, nested as response.upload_token; a missing level leaves null.
 */
package com.youzan.mobile.zanuploader.http.response;

import com.google.gson.annotations.SerializedName;

public class UploadTokenResponse {
    @SerializedName("response")
    public TokenData response;

    public static class TokenData {
        @SerializedName("upload_token")
        public String uploadToken;
    }
}
