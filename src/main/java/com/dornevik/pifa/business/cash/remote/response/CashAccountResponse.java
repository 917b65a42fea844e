/*
 * Response wrapper for the bound-account query. Gson maps the "response" JSON object onto a
 * CashAccountInfo holding the bank and weixin parts.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.CashAccountInfo;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * CashAccountResponse
 *
 */

public class CashAccountResponse extends BaseResponse {
    @SerializedName("response")
    public CashAccountInfo response;
}
