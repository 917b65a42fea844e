/*
 * Gson model for adding an item: data.isSuccess mirrors response.is_success.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductSuccessResponse extends BaseResponse {

    @SerializedName("response")
    public ProductSuccessData data;

    public static class ProductSuccessData {

        /**
         * A missing is_success reads as false, the same as an explicit failure.
         */
        @SerializedName("is_success")
        public boolean isSuccess;

    }
}
