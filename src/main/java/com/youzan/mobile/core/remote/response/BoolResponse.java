/*
 * Gson model that reads the body's boolean "response" member into success.
 */
package com.youzan.mobile.core.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * @description: Api返回值格式之 Bool 类型
 */
public class BoolResponse extends BaseResponse {

    @SerializedName("response")
    public boolean success;

}
