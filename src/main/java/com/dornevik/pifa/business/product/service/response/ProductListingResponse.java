/*
 * Gson model for listing or delisting one item. The item sits one level deeper, at response.item,
 * so callers read data.item.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductListingResponse extends BaseResponse {

    @SerializedName("response")
    public ProductListingData data;

    public static class ProductListingData {

        @SerializedName("item")
        public ProductItem item;
    }
}
