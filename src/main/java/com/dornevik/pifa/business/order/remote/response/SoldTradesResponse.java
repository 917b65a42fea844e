/*
 * Maps response onto a TradePage carrying one page of trades and the has_next flag.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.TradePage;
import com.youzan.mobile.core.remote.BaseResponse;

public class SoldTradesResponse extends BaseResponse {

    @SerializedName("response")
    public TradePage response;
}
