/*
 * Gson model for the verify-records reply; its response field holds one VerifyRecordPage, which
 * the presenter maps out.
 */
package com.dornevik.pifa.business.verification.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.verification.entity.VerifyRecordPage;
import com.youzan.mobile.core.remote.BaseResponse;

public class VerifyRecordResponse extends BaseResponse {

    @SerializedName("response")
    public VerifyRecordPage response;
}
