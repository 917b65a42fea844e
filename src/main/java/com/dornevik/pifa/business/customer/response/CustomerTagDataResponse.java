/*
 * Response whose "response" JSON key holds one page of customer tags.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerTagListEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class CustomerTagDataResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerTagListEntity data;
}
