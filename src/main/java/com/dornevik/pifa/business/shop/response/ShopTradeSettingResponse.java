/*
 * Maps the top-level response object onto a ShopTradeSetting, reached through the data field.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 获取商铺下单设置
 */
public class ShopTradeSettingResponse extends BaseResponse {

    @SerializedName("response")
    public ShopTradeSetting data;
}
