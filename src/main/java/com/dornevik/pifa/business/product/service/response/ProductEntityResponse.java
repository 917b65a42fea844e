/*
 * Gson model used by getTeamExt. The response object is parsed into a MarketHideEntity held in
 * data.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.MarketHideEntity;
import com.youzan.mobile.core.remote.BaseResponse;

public class ProductEntityResponse extends BaseResponse {
    @SerializedName("response")
    public MarketHideEntity data;
}
