/*
 * Holds the register reply that Gson parses, reading the JSON response object into responseData,
 * which AccountRegister passes on.
 */
package com.youzan.app.register.api.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.mobile.remote.response.BaseResponse;

public class RegisterResponse extends BaseResponse {
    @SerializedName("response")
    public RegisterResult responseData;
}
