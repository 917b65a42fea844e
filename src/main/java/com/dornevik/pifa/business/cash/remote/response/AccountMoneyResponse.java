/*
 * Response wrapper for the balance query. It extends BaseResponse, and Gson fills the "response"
 * JSON object into an AccountMoney.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 金额查询response
 *
 */
public class AccountMoneyResponse extends BaseResponse {
    @SerializedName("response")
    public AccountMoney response;
}
