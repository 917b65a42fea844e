/*
 * Gson model of the code validation reply, holding its SmsSendResult payload under the JSON field
 * "response".
 */
package com.youzan.sms.api.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.sms.model.SmsSendResult;
import com.youzan.mobile.remote.response.BaseResponse;

public class SmsValidResponse extends BaseResponse {
    @SerializedName("response")
    public SmsSendResult response;
}
