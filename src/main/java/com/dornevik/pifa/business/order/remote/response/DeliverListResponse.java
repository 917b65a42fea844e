package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.ArrayList;

/**
 * One page of the shop's deliveries as response.list, response.has_next; or one delivery as
 * response.logistics.
 */
public class DeliverListResponse extends BaseResponse {

    @SerializedName("response")
    public Page response;

    public static class Page {
        @SerializedName("list")
        public ArrayList<DeliverInfoEntity> list;
        @SerializedName("has_next")
        public boolean hasNext;
        @SerializedName("logistics")
        public DeliverInfoEntity logistics;
    }
}
