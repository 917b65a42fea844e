/*
 * Maps the top-level response object straight onto an Advertisement, which is exposed through the
 * data field.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 商铺详情响应
 */
public class ShopDetailResponse extends BaseResponse {
    @SerializedName("response")
    public Advertisement data;
}
