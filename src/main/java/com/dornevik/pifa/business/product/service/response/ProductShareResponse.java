/*
 * Gson model for creating picture goods. response.id and response.url are read into data, with id
 * 0 and url null when missing.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductShareResponse extends BaseResponse {
    @SerializedName("response")
    public ProductShareData data;

    public static class ProductShareData {

        @SerializedName("id")
        public long id;

        @SerializedName("url")
        public String url;
    }

}
