/*
 * Response wrapper for weixin binding. Gson maps "response" onto WeixinBindResult, which declares
 * no fields, so none of that object's contents are kept.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.WeixinBindResult;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 微信Bind Response
 *
 */
public class WeixinBindResponse extends BaseResponse {

    @SerializedName("response")
    public WeixinBindResult response;
}
