/*
 * Maps response.pay_success to a boolean through data.paySuccess. The value reads false when the
 * key is missing.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class PaySuccessResponse extends BaseResponse {
    @SerializedName("response")
    public PaySuccessData data;
    public static class PaySuccessData {
        @SerializedName("pay_success")
        public boolean paySuccess;
    }
}
