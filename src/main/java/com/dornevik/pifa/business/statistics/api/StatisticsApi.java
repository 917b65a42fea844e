/*
 * Declares the Retrofit endpoints for the statistics dashboard and one goods lookup, each a GET
 * whose relative path is resolved against the client's base URL. Every method returns an rx
 * Observable of a Retrofit Response, so callers see the HTTP status and must unwrap body()
 * themselves. Each body class is a wrapper whose payload sits under the JSON key "response". Most
 * calls take an interval string, sent as the interval query parameter.
 */
package com.dornevik.pifa.business.statistics.api;

import com.dornevik.pifa.business.statistics.api.response.DirectSellerDetailResponse;
import com.dornevik.pifa.business.statistics.api.response.FundDetailResponse;
import com.dornevik.pifa.business.statistics.api.response.GoodsItemResponse;
import com.dornevik.pifa.business.statistics.api.response.ItemSalesRankResponse;
import com.dornevik.pifa.business.statistics.api.response.OrderDetailResponse;
import com.dornevik.pifa.business.statistics.api.response.PageVisitRankingResponse;
import com.dornevik.pifa.business.statistics.api.response.VisitDetailResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface StatisticsApi {

    @GET("youni.dashboard.fund/1.0.0/detail")
    Observable<Response<FundDetailResponse>> getFundDetail(@Query("interval") String interval);

    /**
     * Paged ranking: page_no and page_size are sent exactly as passed, with no defaulting or range
     * check here.
     */
    @GET("youni.dashboard.item/1.0.0/salerank")
    Observable<Response<ItemSalesRankResponse>> getSalesRank(@Query("interval") String interval,
                                                             @Query("page_no") int pageNo,
                                                             @Query("page_size") int pageSize);

    /**
     * Unlike the other dashboard calls, sort_by comes before interval, so positional callers must
     * keep that order.
     */
    @GET("youni.dashboard.directSeller/1.0.0/detail")
    Observable<Response<DirectSellerDetailResponse>> getDirectSellerDetail(@Query("sort_by") String sortBy,
                                                                           @Query("interval") String interval);

    @GET("youni.dashboard.order/1.0.0/detail")
    Observable<Response<OrderDetailResponse>> getOrderDetail(@Query("interval") String interval);

    @GET("youni.dashboard.page.visit/1.0.0/ranking")
    Observable<Response<PageVisitRankingResponse>> getPageVisitRanking(@Query("interval") String interval,
                                                                       @Query("page_no") int pageNo,
                                                                       @Query("page_size") int pageSize);

    /**
     * This is the only call without an interval; it fetches one goods item by goods_id and alias.
     */
    @GET("youni.goods.item/1.0.0/get")
    Observable<Response<GoodsItemResponse>> getGoodsItem(@Query("goods_id") String goodsId, @Query("alias") String alias);

    @GET("youni.dashboard.visit/1.0.0/detail")
    Observable<Response<VisitDetailResponse>> getVisitDetail(@Query("interval") String interval);
}
