/*
 * Gson maps the "response" field of a BaseResponse body into the StatisticsSummary held in the
 * public field.
 */
package com.dornevik.pifa.business.statistics.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.statistics.entity.StatisticsSummary;
import com.youzan.mobile.core.remote.BaseResponse;

public class FundDetailResponse extends BaseResponse {
    @SerializedName("response")
    public StatisticsSummary response;
}
