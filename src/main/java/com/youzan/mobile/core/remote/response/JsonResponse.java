/*
 * Gson model that keeps the body's "response" member as a raw JsonObject, which callers then read
 * themselves.
 */
package com.youzan.mobile.core.remote.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * @description: Api返回值格式之 JsonObject 类型
 */
public class JsonResponse extends BaseResponse {

    @SerializedName("response")
    public JsonObject data;

}
