/*
 * Parses the whole response object into a ShopInfo, which callers reach through data.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopInfoResponse extends BaseResponse {

    @SerializedName("response")
    public ShopInfo data;
}
