/*
 * Response whose "response" JSON key is a single string value.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 给response是String data的接口封装的响应类
 */

public class StringValueResponse extends BaseResponse {
    @SerializedName("response")
    public String data;
}
