/*
 * Gson model for SKU suggestions by category. The response object is parsed into a single
 * ProductSuggestSkuEntity.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductSuggestSkuResponse extends BaseResponse {

    @SerializedName("response")
    public ProductSuggestSkuEntity sku;
}
