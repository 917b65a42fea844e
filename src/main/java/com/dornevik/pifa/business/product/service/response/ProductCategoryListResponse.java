/*
 * Gson model for the category lookup: the response array becomes categories, which stays null when
 * that key is absent.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductCategoryListResponse extends BaseResponse {

    @SerializedName("response")
    public List<ProductCategory> categories;
}
