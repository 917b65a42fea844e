/*
 * Gson model for URL shortening. The shortened link is read from response.short_url into
 * data.shortUrl.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductShortUrlResponse extends BaseResponse {

    @SerializedName("response")
    public ProductShortUrlData data;

    public static class ProductShortUrlData {
        @SerializedName("short_url")
        public String shortUrl;
    }

}
