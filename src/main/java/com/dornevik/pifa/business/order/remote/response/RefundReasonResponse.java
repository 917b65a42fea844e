/*
 * Maps the response object straight onto RefundReasons, so the reason strings sit at
 * reasonData.refundReasons.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.RefundReasons;
import com.youzan.mobile.core.remote.BaseResponse;

public class RefundReasonResponse extends BaseResponse {

    @SerializedName("response")
    public RefundReasons reasonData;
}
