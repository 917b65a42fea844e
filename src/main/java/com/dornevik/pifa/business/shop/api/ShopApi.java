/*
 * Declares the Retrofit endpoints for shop management: the shop profile, admins, the ads module,
 * certification submissions, cash-on-delivery and trading settings. Each method returns an RxJava
 * Observable that wraps the full Retrofit Response, so callers see the HTTP status and must check
 * it themselves. Nothing is sent until the Observable is subscribed. Many setters post to one
 * shared update path with a single form field, so each call changes one attribute. Several reads
 * come in pairs that use the same path and differ only in the ZanCache header value.
 */
package com.dornevik.pifa.business.shop.api;

import com.dornevik.pifa.business.shop.entity.PurchaseSettingResponse;
import com.dornevik.pifa.business.shop.response.ShopAdminListResponse;
import com.dornevik.pifa.business.shop.response.ShopAdminResponse;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.response.ShopCommonSettingsDetailResponse;
import com.dornevik.pifa.business.shop.response.ShopCommonSettingsResponse;
import com.dornevik.pifa.business.shop.response.ShopEntityListResponse;
import com.dornevik.pifa.business.shop.response.ShopIdResponse;
import com.dornevik.pifa.business.shop.response.ShopInfoResponse;
import com.dornevik.pifa.business.shop.response.ShopManageCommonResponse;
import com.dornevik.pifa.business.shop.response.ShopTeamResponse;
import com.dornevik.pifa.business.shop.response.ShopTradeSettingResponse;
import com.dornevik.pifa.business.shop.response.PaySuccessResponse;
import com.dornevik.pifa.business.shop.response.CodPayResponse;
import com.dornevik.pifa.business.shop.response.ShopDetailResponse;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.DataResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @brief 店铺相关 api
 */
public interface ShopApi {

    /**
     * Reads the shop profile in cache-before mode. refreshShopInfo below requests the same path
     * with refresh-cache, so switch to that call when a fresh copy is needed instead of adding a
     * parameter.
     */
    @GET("youni.shop/1.0.0/get")
    @Headers({"ZanCache: cache-before"})
    Observable<Response<ShopInfoResponse>> getShopInfo();

    @GET("youni.shop/1.0.0/get")
    @Headers({"ZanCache: refresh-cache"})
    Observable<Response<ShopInfoResponse>> refreshShopInfo();

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateLogo(@Field("logo") String logoUrl);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateTeamName(@Field("team_name") String teamName);

    /**
     * 切换铺货开关
     */
    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateMarketHide(@Field("is_market_hide") int isMarketHide);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateTeamSubName(@Field("team_sub_name") String teamSubName);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateIntro(@Field("intro") String intro);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateContactName(@Field("contact_name") String contactName);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateMobile(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateWeixin(@Field("weixin") String weixin);

    /**
     * The purchase setting travels as one string field, so any structure inside it must already be
     * serialized by the caller.
     */
    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updatePurchaseSetting(@Field("purchase_setting") String purchaseSetting);

    /**
     * Uses the same path as getManageCommonInfo but sends no ZanCache header. The result is parsed
     * into the detail response type instead.
     */
    @GET("youni.shop.manage.common/1.0.0/get")
    Observable<Response<ShopCommonSettingsDetailResponse>> getManageCommonDetail();

    /**
     * A read sent as a form POST, so business_id goes in the request body rather than the query
     * string.
     */
    @FormUrlEncoded
    @POST("youni.shop.manage.purchaseSettingDefaultConfig/1.0.0/get")
    Observable<Response<PurchaseSettingResponse>> getPurchaseSettingDefaultConfig(@Field("business_id") String businessId);

    @GET("kdtpartner.account.team.certification/1.0.1/redirect")
    Observable<Response<PaySuccessResponse>> getCertificationRedirect();

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateBackgroundImg(@Field("background_img") String backgroundImg);

    @GET("youni.team.ads/1.0.0/add")
    Observable<Response<DataResponse>> openTeamAds();

    /**
     * level is an int here but a String in addAdmin. Both end up as plain text in the form body,
     * so the encoding is the same either way.
     */
    @FormUrlEncoded
    @POST("youni.account.admin/1.0.0/update")
    Observable<Response<DataResponse>> updateAdminLevel(@Field("operator_id") String operatorId, @Field("level") int level, @Field("account_id") long accountId);

    /**
     * Needs both the acting operator id and the target account id, like updateAdminLevel.
     */
    @FormUrlEncoded
    @POST("youni.account.admin/1.0.0/delete")
    Observable<Response<DataResponse>> deleteAdmin(@Field("operator_id") String operatorId, @Field("account_id") long accountId);

    @FormUrlEncoded
    @POST("youni.team.ads/1.0.0/updatepicture")
    Observable<Response<DataResponse>> updateAdPicture(@Field("picture_word") String pictureWord, @Field("picture_url") String pictureUrl);

    /**
     * Adds an admin by account string rather than numeric id and sets serve_status in the same
     * call. The new admin comes back as ShopAdminResponse.
     */
    @FormUrlEncoded
    @POST("youni.account.admin/1.0.0/add")
    Observable<Response<ShopAdminResponse>> addAdmin(@Field("operator_id") String operatorId, @Field("level") String level, @Field("account") String account, @Field("serve_status") int serveStatus);

    /**
     * Ad module read in cache-before mode. Unlike the profile and admin list reads, it has no
     * refresh twin here.
     */
    @GET("youni.team.ads/1.0.0/get")
    @Headers({"ZanCache: cache-before"})
    Observable<Response<ShopDetailResponse>> getTeamAds();

    /**
     * Parsed into ShopCommonSettingsResponse, a different type from the one getManageCommonDetail
     * uses on the same path.
     */
    @Headers({"ZanCache: cache-before"})
    @GET("youni.shop.manage.common/1.0.0/get")
    Observable<Response<ShopCommonSettingsResponse>> getManageCommonInfo();

    /**
     * This read carries the value "only-if-cached, max-age=300", unlike the other reads;
     * refreshCertificationGroup is its paired refresh call. kdt_id is appended to the URL as a
     * query parameter.
     */
    @Headers({"ZanCache: only-if-cached, max-age=300"})
    @GET("youni.shop.certification.group/1.0.0/get")
    Observable<Response<ShopCertifyResponse>> getCertificationGroup(@Query("kdt_id") String kdtId);

    @Headers({"ZanCache: cache-before"})
    @GET("youni.team.ext/1.0.0/get")
    Observable<Response<ShopManageCommonResponse>> getTeamExt();

    @Headers({"ZanCache: refresh-cache"})
    @GET("youni.shop.certification.group/1.0.0/get")
    Observable<Response<ShopCertifyResponse>> refreshCertificationGroup(@Query("kdt_id") String kdtId);

    /**
     * Admin list pair: this cache-before read and refreshAccountAdminList share one path and
     * differ only in the header.
     */
    @Headers({"ZanCache: cache-before"})
    @GET("youni.account.admin/1.0.0/getlist")
    Observable<Response<ShopAdminListResponse>> getAccountAdminList();

    @Headers({"ZanCache: refresh-cache"})
    @GET("youni.account.admin/1.0.0/getlist")
    Observable<Response<ShopAdminListResponse>> refreshAccountAdminList();

    @FormUrlEncoded
    @POST("youni.shop/1.0.0/update")
    Observable<Response<BoolResponse>> updateShopBusiness(@Field("business") String business);

    /**
     * Word, picture and clearmodule updates each target their own path in the ads module, unlike
     * the shop profile setters that share one.
     */
    @FormUrlEncoded
    @POST("youni.team.ads/1.0.0/updateword")
    Observable<Response<DataResponse>> updateAdWord(@Field("word") String word);

    @FormUrlEncoded
    @POST("youni.team.ads/1.0.0/clearmodule")
    Observable<Response<DataResponse>> clearAdModule(@Field("module") String module);

    /**
     * All four certification submits post to one path, and cert_type together with the field set
     * picks the kind of certification. This variant sends both identity card photos, the card
     * number, the name and the card type.
     */
    @FormUrlEncoded
    @POST("youni.shop.certification.group/1.0.0/submit")
    Observable<Response<ShopIdResponse>> submitIdCardCertification(@Field("cert_type") int certType,
                                                                   @Field("id_card_back_photo_uri") String idCardBackPhotoUri,
                                                                   @Field("id_card_front_photo_uri") String idCardFrontPhotoUri,
                                                                   @Field("id_card_no") String idCardNo,
                                                                   @Field("id_card_name") String idCardName,
                                                                   @Field("id_card_type") int idCardType);

    /**
     * Business-license variant. It sends the company name as company_name, whereas
     * submitBusinessCertification sends business_name plus business_address, so the two cannot be
     * swapped.
     */
    @FormUrlEncoded
    @POST("youni.shop.certification.group/1.0.0/submit")
    Observable<Response<ShopIdResponse>> submitBusinessLicenseCertification(@Field("cert_type") int certType,
                                                                            @Field("business_license") String business_license,
                                                                            @Field("business_license_photo_uri") String businessLicensePhotoUri,
                                                                            @Field("company_name") String businessName,
                                                                            @Field("id_card_front_photo_uri") String idCardFrontPhotoUri,
                                                                            @Field("id_card_back_photo_uri") String idCardBackPhotoUri,
                                                                            @Field("id_card_name") String idCardName);

    @FormUrlEncoded
    @POST("youni.shop.certification.group/1.0.0/submit")
    Observable<Response<ShopIdResponse>> submitBusinessCertification(@Field("cert_type") int certType,
                                                    @Field("id_card_name") String account_id_card_name,
                                                    @Field("id_card_front_photo_uri") String account_id_card_front_uri,
                                                    @Field("id_card_back_photo_uri") String account_id_card_back_uri,
                                                    @Field("business_name") String business_name,
                                                    @Field("business_license") String business_license,
                                                    @Field("business_license_photo_uri") String business_license_photo_uri,
                                                    @Field("business_address") String business_address);

    /**
     * Account variant: it sends no photos, adds account_name and payment_method, and is parsed
     * into ShopTeamResponse instead of ShopIdResponse.
     */
    @FormUrlEncoded
    @POST("youni.shop.certification.group/1.0.0/submit")
    Observable<Response<ShopTeamResponse>> submitAccountCertification(@Field("cert_type") int certType,
                                                                           @Field("account_name") String accountName,
                                                                           @Field("id_card_no") String idCardNo,
                                                                           @Field("id_card_name") String idCardName,
                                                                           @Field("payment_method") int paymentMethod);

    /**
     * opt is passed as a string. getShopManagements below reads the resulting state into
     * CodPayResponse.
     */
    @FormUrlEncoded
    @POST("youni.shop.managements/1.0.0/setcodpay")
    Observable<Response<BoolResponse>> setCodPay(@Field("opt") String opt);

    @Headers({"ZanCache: cache-before"})
    @GET("youni.shop.managements/1.0.0/get")
    Observable<Response<CodPayResponse>> getShopManagements();

    /**
     * Sets every entity field in one call, with coordinates as doubles and the county as a long.
     * setCertificationStoreImgs posts to the same path with only store_imgs, for when just the
     * images change.
     */
    @FormUrlEncoded
    @POST("youni.certification.entity/1.0.0/set")
    Observable<Response<DataResponse>> setCertificationEntity(@Field("lng") double lng,
                                                              @Field("lat") double lat,
                                                              @Field("county_id") long countyId,
                                                              @Field("location") String location,
                                                              @Field("address") String address,
                                                              @Field("team_code") String teamCode,
                                                              @Field("store_mobile") String mobile,
                                                              @Field("store_banner") String banner,
                                                              @Field("store_imgs") String imgs);

    @Headers({"ZanCache: cache-before"})
    @GET("kdt.trading.setting/1.0.0/get")
    Observable<Response<ShopTradeSettingResponse>> getTradingSetting();

    /**
     * The four trading-setting updates share one path, and each sends only its own fields as
     * numbers in the form body.
     */
    @FormUrlEncoded
    @POST("kdt.trading.setting/1.0.0/update")
    Observable<Response<DataResponse>> updateSendWhenDeliverSetting(@Field("is_send_when_deliver") int isReminder);

    /**
     * The enable flag and the minute count are always sent together in one request.
     */
    @FormUrlEncoded
    @POST("kdt.trading.setting/1.0.0/update")
    Observable<Response<DataResponse>> updateAutoCancelSetting(@Field("is_auto_cancel") int isAutoCancel, @Field("auto_cancel_minutes") int autoCancelTime);

    @FormUrlEncoded
    @POST("kdt.trading.setting/1.0.0/update")
    Observable<Response<DataResponse>> updateAutoUrgeSetting(@Field("is_auto_urge") int isAutoUrge, @Field("auto_urge_minutes") int autoUrgeTime);

    @FormUrlEncoded
    @POST("kdt.trading.setting/1.0.0/update")
    Observable<Response<DataResponse>> setSendPaySuccessNotify(@Field("is_send_pay_success") int isReminder);

    @FormUrlEncoded
    @POST("youni.team.ads/1.0.0/setonlinestatus")
    Observable<Response<DataResponse>> setOnlineStatus(@Field("is_open") String status);

    /**
     * admin_ids is one string field, and the serve_status int is applied to whatever ids it
     * carries.
     */
    @FormUrlEncoded
    @POST("youni.shop.admin/1.0.0/updateimservestatus")
    Observable<Response<BoolResponse>> updateImServeStatus(@Field("serve_status") int open, @Field("admin_ids") String id);

    /**
     * Shares the entity set path with setCertificationEntity but sends store_imgs alone.
     */
    @FormUrlEncoded
    @POST("youni.certification.entity/1.0.0/set")
    Observable<Response<DataResponse>> setCertificationStoreImgs(@Field("store_imgs") String img);

    /**
     * The only POST here with neither form fields nor a body parameter, and it is paired with the
     * cache-before header.
     */
    @Headers({"ZanCache: cache-before"})
    @POST("youni.team.business/1.1.0/get")
    Observable<Response<ShopEntityListResponse>> fetchTeamBusiness();
}
