/*
 * Response whose "response" JSON key is a plain JSON array of customers.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class CustomerListResponse extends BaseResponse {
    @SerializedName("response")
    public List<CustomerEntity> data;
}
