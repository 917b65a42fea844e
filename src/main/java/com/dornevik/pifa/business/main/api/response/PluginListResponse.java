/*
 * Here response is itself a JSON array, so Gson maps it straight to a list of ToolItem with no
 * wrapper object.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

/**
 * 工具列表data
 */
public class PluginListResponse extends BaseResponse {

    @SerializedName("response")
    public List<ToolItem> plugins;
}
