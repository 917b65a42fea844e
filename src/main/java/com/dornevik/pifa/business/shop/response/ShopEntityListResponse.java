/*
 * Expects response to be a JSON array and parses each element into a Category in the data list.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.Category;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ShopEntityListResponse extends BaseResponse{

    @SerializedName("response")
    public List<Category> data;
}
