/*
 * Gson model for the coupon lookup reply. The inner response object carries the info URL, which
 * getCouponInfoUrl reads through it.
 */
package com.dornevik.pifa.business.verification.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class CouponByCodeResponse extends BaseResponse {

    public String getCouponInfoUrl() { return response.couponInfoUrl; }

    @SerializedName("response")
    public CouponInfo response;

    private class CouponInfo {
        @SerializedName("coupon_info_url_by_verify_code")
        String couponInfoUrl;
    }
}
