/*
 * Gson model for the picture goods page. The response array maps to a list of ShareInfoEntity.
 */
package com.dornevik.pifa.business.product.service.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ShareInfoEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ProductPicGoodsListResponse extends BaseResponse {

    @SerializedName("response")
    public List<ShareInfoEntity> picGoods;

}
