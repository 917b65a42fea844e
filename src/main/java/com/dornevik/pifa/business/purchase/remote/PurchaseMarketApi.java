package com.dornevik.pifa.business.purchase.remote;

import com.youzan.mobile.core.remote.response.JsonResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The purchaser home's market service: banners, the current market's page, the buyer's shops,
 * the tools, and switching to one of the shops.
 */
public interface PurchaseMarketApi {

    @FormUrlEncoded
    @POST("youni.market.banner/1.0.0/get")
    Observable<Response<JsonResponse>> banners(@Field("market_alias") String alias, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("youni.market.page/1.0.0/get")
    Observable<Response<JsonResponse>> marketPage(@Field("market_alias") String alias);

    @POST("youni.team/1.0.0/getlist")
    Observable<Response<JsonResponse>> myShops();

    @FormUrlEncoded
    @POST("youni.team/1.0.0/choose")
    Observable<Response<JsonResponse>> chooseShop(@Field("kdt_id") String kdtId);

    @FormUrlEncoded
    @POST("youni.market.tool/1.0.0/get")
    Observable<Response<JsonResponse>> tools(@Field("market_alias") String alias);
}
