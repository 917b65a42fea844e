/*
 * Response whose "response" JSON key holds one page of customer applications.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerApplyListEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class ApplyListResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerApplyListEntity data;
}
