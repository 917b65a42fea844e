/*
 * Gson model whose JSON "response" object becomes the AccountResult that callers receive.
 */
package com.youzan.account.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.remote.response.BaseResponse;

public class AccountResponse extends BaseResponse {

    @SerializedName("response")
    public AccountResult response;

}
