/*
 * Gson model for tag creation. The tag is read from response.tag into data.tag as a
 * ProductGroupEntity, the same type the group lists use.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductTagResponse extends BaseResponse {

    @SerializedName("response")
    public ProductTagData data;

    public static class ProductTagData {

        @SerializedName("tag")
        public ProductGroupEntity tag;

    }

}
