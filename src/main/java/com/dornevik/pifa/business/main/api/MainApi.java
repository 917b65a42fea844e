/*
 * Declares the Retrofit endpoints behind the main screen: shop info, customers, dashboard stats,
 * plugin and more-menu lists, ads, notices, invitation calls, IM serve status and a whitelist
 * check. Each method returns an RxJava Observable of the raw Retrofit Response, and Gson fills its
 * body into a response class. GET methods send their arguments as query parameters. The
 * form-encoded POST methods send their @Field values in the body instead. Three paths are declared
 * twice and differ only in the ZanCache header value, so callers pick the caching mode by picking
 * the method.
 */
package com.dornevik.pifa.business.main.api;

import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.main.api.response.CustomerCountResponse;
import com.dornevik.pifa.business.main.api.response.ImServeStatusResponse;
import com.dornevik.pifa.business.main.api.response.MoreMenuResponse;
import com.dornevik.pifa.business.main.api.response.NoticeEmergencyResponse;
import com.dornevik.pifa.business.main.api.response.PluginListResponse;
import com.dornevik.pifa.business.main.api.response.RecentApplyResponse;
import com.dornevik.pifa.business.main.api.response.ShopStatsResponse;
import com.dornevik.pifa.business.shop.response.ShopInfoResponse;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementResponse;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.StringResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api to communicate with server
 */
public interface MainApi {
    @GET("youni.shop/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<Response<ShopInfoResponse>> getShopInfo();

    /**
     * page_size is sent before page; both are plain ints, and no range is checked here.
     */
    @GET("youni.member/1.0.0/findcustomers")
    Observable<Response<CustomerPageResponse>> findCustomers(@Query("page_size") int pageSize, @Query("page") int pageNo);

    @FormUrlEncoded
    @POST("kdt.notice.emergency/1.0.0/get")
    Observable<Response<NoticeEmergencyResponse>> getNoticeEmergency(@Field("key") String key);

    /**
     * Same path and fields as getPluginsRefreshed; only the ZanCache header differs, here
     * only-if-cached with a max-age of 86399.
     */
    @FormUrlEncoded
    @POST("youni.app.menu/1.0.0/getplugin")
    @Headers("ZanCache: only-if-cached, max-age=86399")
    Observable<Response<PluginListResponse>> getPlugins(@Field("version") String version, @Field("client") String client);

    @GET("youni.member/1.0.0/getrecentpendingapply")
    Observable<Response<RecentApplyResponse>> getRecentPendingApply();

    @FormUrlEncoded
    @POST("youni.dashboard.common/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<Response<ShopStatsResponse>> getDashboardCommon(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("youni.app.menu/1.0.0/getplugin")
    @Headers("ZanCache: refresh-cache")
    Observable<Response<PluginListResponse>> getPluginsRefreshed(@Field("version") String version, @Field("client") String client);

    @GET("open.pf.moremenu/1.0.0/get")
    @Headers("ZanCache: only-if-cached, max-age=86399")
    Observable<Response<MoreMenuResponse>> getMoreMenu();

    /**
     * All phone numbers travel in one phone_data form field, so the caller must serialize them
     * into that single string.
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/importinvitationbyphone")
    Observable<Response<CustomerCountResponse>> importInvitationByPhone(@Field("phone_data") String phoneData);

    @GET("open.pf.moremenu/1.0.0/get")
    @Headers("ZanCache: refresh-cache")
    Observable<Response<MoreMenuResponse>> getMoreMenuRefreshed();

    @FormUrlEncoded
    @POST("youni.member/1.0.0/sendmessagebyinvitationsuccess")
    Observable<Response<StringResponse>> sendInvitationSuccessMessage(@Field("phones") String phones);

    @GET("youni.app.ad/1.0.0/getadlist")
    @Headers("ZanCache: cache-before")
    Observable<Response<AdvertisementResponse>> getAdList();

    @GET("youni.shop.admin/1.0.0/getimservestatus")
    Observable<Response<ImServeStatusResponse>> getImServeStatus();

    /**
     * Paired with isWhitelistRefreshed on the same path; the answer comes back inside a
     * BoolResponse.
     */
    @GET("youni.shop.picgoods/1.0.0/iswhitelist")
    @Headers("ZanCache: only-if-cached")
    Observable<Response<BoolResponse>> isWhitelist();

    @GET("youni.shop.picgoods/1.0.0/iswhitelist")
    @Headers("ZanCache: refresh-cache")
    Observable<Response<BoolResponse>> isWhitelistRefreshed();
}
