/*
 * Gson model for item detail. The response object is parsed directly into one ProductItem.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductItemResponse extends BaseResponse {
    @SerializedName("response")
    public ProductItem item;
}
