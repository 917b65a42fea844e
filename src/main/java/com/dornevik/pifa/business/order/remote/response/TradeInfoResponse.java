/*
 * Unwraps the single trade found at response.trade.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.Trade;
import com.youzan.mobile.core.remote.BaseResponse;

public class TradeInfoResponse extends BaseResponse {

    @SerializedName("response")
    private TradeWrapper response;

    /**
     * No null check on the wrapper, so a reply without response throws here rather than returning
     * null.
     */
    public Trade getTrade() {
        return response.trade;
    }

    private class TradeWrapper {
        @SerializedName("trade")
        Trade trade;
    }
}
