/*
 * Gson model for the member level lookup. The response array becomes a list of LevelIdEntity,
 * which is null when absent.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.LevelIdEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductEntityListResponse extends BaseResponse {
    @SerializedName("response")
    public List<LevelIdEntity> items;
}
