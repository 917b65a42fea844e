/*
 * Response whose "response" JSON key holds a single customer's full record.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class CustomerDetailResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerEntity data;
}
