/*
 * Response whose "response" JSON key holds a customer's contact details.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerContactEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class CustomerContactResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerContactEntity data;
}
