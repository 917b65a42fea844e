/*
 * Response wrapper for adding a withdrawal bank. Gson maps the "response" JSON object onto a
 * BankAccountInfo.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * bank response
 *
 */

public class BankAccountResponse extends BaseResponse {

    @SerializedName("response")
    public BankAccountInfo response;
}
