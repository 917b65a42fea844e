/*
 * Reaches a WechatPayParams object two levels down, at response.result, which callers read as
 * data.result.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * 商户团队详情响应
 */
public class ShopTeamResponse extends BaseResponse {
    @SerializedName("response")
    public TeamResultData data;

    public static class TeamResultData {
        @SerializedName("result")
        public WechatPayParams result;
    }
}
