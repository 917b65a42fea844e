/*
 * Parses the whole response object into ShopHideStats, which is exposed as data.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopHideStats;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopManageCommonResponse extends BaseResponse {

    @SerializedName("response")
    public ShopHideStats data;
}
