/*
 * Binds the top-level response key to ShopCommonSettings, the same mapping that
 * ShopCommonSettingsResponse declares.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 商铺采购批量设置
 */
public class ShopCommonSettingsDetailResponse extends BaseResponse {

    @SerializedName("response")
    public ShopCommonSettings data;
}
