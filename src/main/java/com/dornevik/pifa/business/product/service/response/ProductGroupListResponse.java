/*
 * Gson model for the unpaged group list. The response array maps straight to groups, with no
 * paging count.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductGroupListResponse extends BaseResponse {

    @SerializedName("response")
    public List<ProductGroupEntity> groups;
}
