/*
 * Gson model of the refresh reply; unlike the SMS replies, its TokenInfo payload sits under the
 * JSON field "data".
 */
package com.youzan.token.api.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.account.model.TokenInfo;
import com.youzan.mobile.remote.response.BaseResponse;

public class TokenRefreshResponse extends BaseResponse {
    @SerializedName("data")
    public TokenInfo data;
}
