/*
 * Response whose "response" JSON key decodes into a TradePage.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.TradePage;
import com.youzan.mobile.core.remote.BaseResponse;

public class OrderSummaryResponse extends BaseResponse {

    @SerializedName("response")
    public TradePage data;
}
