/*
 * Gson model shared by the item list, tag and search calls. response holds a page object carrying
 * a count and a list of items.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductItemPageResponse extends BaseResponse {

    @SerializedName("response")
    public ProductItemPage page;

    public static class ProductItemPage {

        /**
         * A primitive, so it reads as 0 when count is absent, while list stays null.
         */
        @SerializedName("count")
        public int count;

        @SerializedName("list")
        public List<ProductItem> list;
    }
}
