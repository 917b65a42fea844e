/*
 * Digs the shipping result out of response.shipping.is_success.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class DeliverGoodsResponse extends BaseResponse {

    @SerializedName("response")
    private ShippingWrapper response;

    /**
     * Both response and shipping must be present; a missing one makes this lookup throw rather
     * than return false.
     */
    public boolean isSuccess() {
        return response.shipping.isSuccess;
    }

    private class ShippingWrapper {
        @SerializedName("shipping")
        ShippingSuccessWrapper shipping;
    }

    private static class ShippingSuccessWrapper {
        @SerializedName("is_success")
        public boolean isSuccess;
    }
}
