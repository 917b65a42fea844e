/*
 * Gson maps the reply's response object into CustomerOrderStats for the phone-invitation import
 * call in MainApi.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerOrderStats;
import com.youzan.mobile.core.remote.BaseResponse;

public class CustomerCountResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerOrderStats response;
}
