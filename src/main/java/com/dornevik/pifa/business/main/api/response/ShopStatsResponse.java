/*
 * Holds the dashboard figures from getDashboardCommon, mapped from response into a ShopStats
 * object.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.main.entity.ShopStats;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * response of 店铺数据
 */
public class ShopStatsResponse extends BaseResponse {

    @SerializedName("response")
    public ShopStats response;
}
