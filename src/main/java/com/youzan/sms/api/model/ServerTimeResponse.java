/*
 * Gson model of the server time reply; the ServerTime payload is read from the JSON field
 * "response".
 */
package com.youzan.sms.api.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.sms.model.ServerTime;
import com.youzan.mobile.remote.response.BaseResponse;

public class ServerTimeResponse extends BaseResponse {
    @SerializedName("response")
    public ServerTime response;
}
