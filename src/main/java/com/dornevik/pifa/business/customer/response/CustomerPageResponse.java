/*
 * Response whose "response" JSON key holds one page of customers plus a has-next flag.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerPageEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class CustomerPageResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerPageEntity data;
}
