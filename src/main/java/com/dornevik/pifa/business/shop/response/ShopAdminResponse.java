/*
 * Reads a single ShopAdminItem from the admin key inside response, reached as data.admin. Two such
 * items count as equal when their accountId matches.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.remote.BaseResponse;

public class ShopAdminResponse extends BaseResponse{

    @SerializedName("response")
    public AdminData data;

    public static class AdminData {

        @SerializedName("admin")
        public ShopAdminItem admin;
    }
}
