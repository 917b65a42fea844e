/*
 * Wraps the latest pending customer application from getRecentPendingApply as one
 * CustomerNoteEntity under response.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerNoteEntity;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 最近待处理申请response
 */
public class RecentApplyResponse extends BaseResponse {
    @SerializedName("response")
    public CustomerNoteEntity response;
}
