/*
 * Reads response.result as a long. If the key is missing, data.result is 0.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopIdResponse extends BaseResponse{

    @SerializedName("response")
    public ResultData data;

    public static class ResultData {
        @SerializedName("result")
        public long result;
    }
}
