/*
 * Gson response that extends BaseResponse and reads the JSON "response" object into
 * ShopCommonSettings.PurchaseSettingEntity.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class PurchaseSettingResponse extends BaseResponse {

    /**
     * 批量订货设置
     */
    @SerializedName("response")
    public ShopCommonSettings.PurchaseSettingEntity purchaseSetting;
}
