/*
 * Gson model that reads the body's "response" member as a plain string into message.
 */
package com.youzan.mobile.core.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * @description: Api返回值格式之 String 类型
 */
public class StringResponse extends BaseResponse {

    @SerializedName("response")
    public String message;

}
