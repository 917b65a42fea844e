/*
 * Carries the notice payload under response, which NoticeLoader unwraps and hands to its callback.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.main.entity.NoticeInfo;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 紧急通知
 */

public class NoticeEmergencyResponse extends BaseResponse{

    @SerializedName("response")
    public NoticeInfo response;
}
