/*
 * Reads the reply's response value as a single boolean, exposed as success.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class RefundResponse extends BaseResponse {

    @SerializedName("response")
    public boolean success;
}
