/*
 * Response wrapper for the withdrawal state query. Gson maps "response" onto a WithdrawState and
 * its int state.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.WithdrawState;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * withdrawState response
 *
 */
public class WithdrawStateResponse extends BaseResponse {

    @SerializedName("response")
    public WithdrawState response;
}
