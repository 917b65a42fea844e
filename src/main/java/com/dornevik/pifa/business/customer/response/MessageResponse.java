/*
 * Response whose "response" JSON key carries a single message string.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class MessageResponse extends BaseResponse {
    @SerializedName("response")
    public String data;
}
