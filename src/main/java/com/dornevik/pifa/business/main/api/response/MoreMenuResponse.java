/*
 * Holds the more-menu reply: response.moremenu arrives as a list of groups, each group a list of
 * ToolItem entries, and keeps that nesting for callers.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

/**
 * 更多列表data
 */
public class MoreMenuResponse extends BaseResponse {

    @SerializedName("response")
    public MoreMenuData response;

    public static class MoreMenuData {

        @SerializedName("moremenu")
        public List<List<ToolItem>> menuGroups;
    }

}
