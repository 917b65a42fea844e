/*
 * Retrofit declarations for the purchase order service. Each method posts form-encoded fields and
 * returns an Rx Observable of the raw Retrofit Response, which callers unwrap, for example with
 * ResponseHandleTransformer. Both response classes read their payload from the JSON key
 * "response".
 */
package com.dornevik.pifa.business.purchase.order.remote;

import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The purchase orders a buyer uploads: send one, list them by check state (0 wait, 1 pass,
 * 2 failed), send a failed one again with a new photo.
 */
public interface PurchaseOrderApi {

    /**
     * Sends a new order. money goes as a string, so callers format the amount themselves, and the
     * order's photo has to be uploaded first so its URI can be sent.
     */
    @FormUrlEncoded
    @POST("youni.purchase.order/1.0.0/upload")
    Observable<Response<OrderResponse>> upload(
            @Field("money") String money,
            @Field("contact_mobile") String contactMobile,
            @Field("shop_name") String shopName,
            @Field("shop_address") String shopAddress,
            @Field("kdt_id") String kdtId,
            @Field("image_uri") String imageUri,
            @Field("market_id") long marketId,
            @Field("upload_type") int uploadType);

    /**
     * Pages through the orders with one check status at a time. page_no and page_size choose the
     * slice, and Page.hasNext says whether another page follows.
     */
    @FormUrlEncoded
    @POST("youni.purchase.order/1.0.0/list")
    Observable<Response<OrderListResponse>> list(
            @Field("status") int status,
            @Field("market_id") long marketId,
            @Field("page_no") int pageNo,
            @Field("page_size") int pageSize);

    /**
     * Sends only the order id and the new photo URI. The response carries the updated order.
     */
    @FormUrlEncoded
    @POST("youni.purchase.order/1.0.0/resubmit")
    Observable<Response<OrderResponse>> resubmit(
            @Field("id") long id,
            @Field("image_uri") String imageUri);

    class OrderResponse extends BaseResponse {
        @SerializedName("response")
        public PurchaseUploadOrderEntity order;
    }

    class OrderListResponse extends BaseResponse {
        @SerializedName("response")
        public Page page;

        /**
         * One page of a list call. list holds the orders of this page, and hasNext tells the
         * caller whether to ask for page_no + 1.
         */
        public static class Page {
            @SerializedName("has_next")
            public boolean hasNext;

            @SerializedName("list")
            public List<PurchaseUploadOrderEntity> list;
        }
    }
}
