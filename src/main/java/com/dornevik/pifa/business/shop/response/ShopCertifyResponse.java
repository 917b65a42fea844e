/*
 * Parses the whole response object into a ShopCertifyResult, which callers reach through the data
 * field.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopCertifyResponse extends BaseResponse {
    @SerializedName("response")
    public ShopCertifyResult data;
}
