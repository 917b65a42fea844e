/*
 * Retrofit turns this interface into one form-encoded POST. The Observable emits the whole HTTP
 * Response, so callers can check the status before reading the JsonResponse body.
 */
package com.dornevik.pifa.business.purchase.remote;

import com.youzan.mobile.core.remote.response.JsonResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Publishing a buyer's enquiry for goods to a market.
 */
public interface PurchaseEnquiryApi {

    /**
     * Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("youni.purchase.enquiry/1.0.0/publish")
    Observable<Response<JsonResponse>> publish(
            @Field("market_id") String marketId,
            @Field("category_id") long categoryId,
            @Field("tags") String tags,
            @Field("description") String description,
            @Field("pic_urls") String picUrls);
}
