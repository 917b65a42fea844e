/*
 * Gson model for the paged group list. response holds an object whose tags array and total_results
 * count are read into ProductGroupPage.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductGroupPageResponse extends BaseResponse {
    @SerializedName("response")
    public ProductGroupPage page;

    public static class ProductGroupPage {
        @SerializedName("tags")
        public List<ProductGroupEntity> tags;

        /**
         * A primitive, so a reply without total_results reads as 0 rather than null.
         */
        @SerializedName("total_results")
        public int totalResults;
    }

}
