/*
 * Reads the admins array under response into ShopAdminItem objects. data, or the list inside it,
 * stays null when the reply lacks them.
 */
package com.dornevik.pifa.business.shop.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class ShopAdminListResponse extends BaseResponse{

    @SerializedName("response")
    public AdminListData data;

    public static class AdminListData {
        @SerializedName("admins")
        public List<ShopAdminItem> admins;
    }
}
