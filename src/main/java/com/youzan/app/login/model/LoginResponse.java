/*
 * Holds the login reply that Gson parses, reading the JSON data object into loginData as a
 * TokenInfo.
 */
package com.youzan.app.login.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.account.model.TokenInfo;
import com.youzan.mobile.remote.response.BaseResponse;

public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    public TokenInfo loginData;
}
