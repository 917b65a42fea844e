/*
 * Receives a reply whose response object holds cod_pay as an integer, and exposes it through
 * data.codPay.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class CodPayResponse extends BaseResponse {

    @SerializedName("response")
    public CodPayData data;

    public static class CodPayData {
        /**
         * cod_pay 货到付款开关
         */
        @SerializedName("cod_pay")
        public int codPay;
    }
}
