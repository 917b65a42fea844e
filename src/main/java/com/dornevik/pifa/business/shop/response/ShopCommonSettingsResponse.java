/*
 * Receives the whole response object as ShopCommonSettings, including the nested purchase rules,
 * in the data field.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopCommonSettingsResponse extends BaseResponse {

    @SerializedName("response")
    public ShopCommonSettings data;
}
