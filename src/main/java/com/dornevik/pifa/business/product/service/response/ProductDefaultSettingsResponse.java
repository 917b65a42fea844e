/*
 * Gson model for default product settings. The response object maps to settings, which stays null
 * if the key is missing.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductDefaultSettingsResponse extends BaseResponse {

    @SerializedName("response")
    public ProductDefaultSettings settings;
}
