/*
 * Gson model whose config field holds the JSON object found under the response key.
 */
package com.youzan.mobile.config2;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.remote.response.BaseResponse;

public class ConfigResponse extends BaseResponse {

    @SerializedName("response")
    public JsonObject config;
}
