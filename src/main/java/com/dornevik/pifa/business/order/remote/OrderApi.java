/*
 * Declares the order endpoints as a Retrofit interface, each returning an RxJava Observable of
 * Retrofit's Response so callers see the HTTP status along with the parsed body. Form-encoded POST
 * methods send arguments as form fields, one @Field per argument or a whole @FieldMap built by the
 * caller, while GET methods send them as query parameters. getTradeInfo, sellerClose and
 * updatePrice all answer with a TradeInfoResponse whose trade can be read back. With Retrofit's Rx
 * adapter no request is sent until the Observable is subscribed.
 */
package com.dornevik.pifa.business.order.remote;

import com.dornevik.pifa.business.order.remote.response.CancelPackResponse;
import com.dornevik.pifa.business.order.remote.response.CloseReasonsResponse;
import com.dornevik.pifa.business.order.remote.response.DeliverGoodsResponse;
import com.dornevik.pifa.business.order.remote.response.DeliverListResponse;
import com.dornevik.pifa.business.order.remote.response.OrderConditionResponse;
import com.dornevik.pifa.business.order.remote.response.RefundReasonResponse;
import com.dornevik.pifa.business.order.remote.response.RefundResponse;
import com.dornevik.pifa.business.order.remote.response.SoldTradesResponse;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.JsonResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative, so the base URL set on the Retrofit builder decides the host. updateMemo
 * keeps fields=tid in its path and Retrofit adds tid and memo after it, the title argument
 * travelling as memo. sellerClose takes close_reason_id as a string while CloseReason.getKey
 * returns an int, so callers convert it. getLogisticsList and getLogisticsDetail share
 * DeliverListResponse.
 */
public interface OrderApi {

    /**
     * 查询子状态
     */
    @GET("trade.order.manage/1.0.0/queryconditon")
    Observable<Response<OrderConditionResponse>> queryConditions();

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("youni.trade/1.0.0/getTradeInfo")
    Observable<Response<TradeInfoResponse>> getTradeInfo(
            @Field("tid") String tid
    );

    /**
     * 物流查询
     */
    @FormUrlEncoded
    @POST("youni.express.shop/1.0.0/toLogistics")
    Observable<Response<BoolResponse>> toLogistics(
            @Field("url_pics") String url_pics,
            @Field("num") int num,
            @Field("description") String description);

    /**
     * 我的发货：合并发货的包裹，分页
     */
    @FormUrlEncoded
    @POST("youni.express.shop/1.0.0/getLogisticsList")
    Observable<Response<DeliverListResponse>> getLogisticsList(
            @Field("page_no") int pageNo,
            @Field("page_size") int pageSize);

    /**
     * 一个合并发货的详情
     */
    @FormUrlEncoded
    @POST("youni.express.shop/1.0.0/getLogisticsDetail")
    Observable<Response<DeliverListResponse>> getLogisticsDetail(
            @Field("logistics_id") String logisticsId);

    /**
     * 卖家关闭交易
     */
    @FormUrlEncoded
    @POST("trade.order.detail/1.0.0/sellerClose")
    Observable<Response<TradeInfoResponse>> sellerClose(
            @Field("tid") String tid,
            @Field("close_reason_id") String close_reason_id);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("kdt.trades.sold/1.0.0/get")
    Observable<Response<SoldTradesResponse>> getSoldTrades(
            @FieldMap Map<String, String> paramsMap
    );

    /**
     * 关闭订单的原因
     */
    @GET("trade.order.detail/1.0.0/getclosereasons")
    Observable<Response<CloseReasonsResponse>> getCloseReasons();

    /**
     * 上次改价
     */
    @GET("trade.order.detail/1.0.0/getlastprice")
    Observable<Response<JsonResponse>> getLastPrice(
            @Query("tid") String tid
    );

    /**
     * 修改备注
     */
    @GET("trade.order.detail/1.0.0/memo?fields=tid")
    Observable<Response<JsonResponse>> updateMemo(
            @Query("tid") String tid,
            @Query("memo") String title
    );

    /**
     * 修改价格
     */
    @FormUrlEncoded
    @POST("trade.order.detail/1.0.0/updatePrice")
    Observable<Response<TradeInfoResponse>> updatePrice(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取退款理由列表
     */
    @GET("youni.express.pack/1.0.0/refundReason")
    Observable<Response<RefundReasonResponse>> getRefundReasons();

    /**
     * Ships goods using whatever fields the caller puts in the map; success is read through
     * DeliverGoodsResponse.isSuccess, which needs response.shipping in the reply.
     */
    @FormUrlEncoded
    @POST("trade.order.detail/1.0.0/delivergoods")
    Observable<Response<DeliverGoodsResponse>> deliverGoods(
            @FieldMap Map<String, String> params
    );

    /**
     * 请求退款
     */
    @FormUrlEncoded
    @POST("youni.express.pack/1.0.0/refund")
    Observable<Response<RefundResponse>> refund(@FieldMap Map<String, String> params);

    /**
     * 取消打包订单
     */
    @FormUrlEncoded
    @POST("youni.express.pack/1.0.0/cancelPackOrder")
    Observable<Response<CancelPackResponse>> cancelPackOrder(@FieldMap Map<String, String> params);

}
