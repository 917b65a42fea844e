/*
 * Unwraps the category list at response.categories for the conditions query.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.TradeCategory;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class OrderConditionResponse extends BaseResponse {

    @SerializedName("response")
    public CategoriesWrapper response;

    /**
     * Returns null instead of throwing when the response object is absent, so callers must handle
     * a null list.
     */
    public List<TradeCategory> getCategories() {
        return response != null ? response.categories : null;
    }

    private class CategoriesWrapper {
        @SerializedName("categories")
        public List<TradeCategory> categories;
    }
}
