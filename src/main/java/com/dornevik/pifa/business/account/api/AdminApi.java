/*
 * Retrofit interface for the admin account endpoints. getAdmin fetches the account with a GET.
 * updateAdmin posts each map entry as a form field. Both return RxJava Observables that wrap the
 * full HTTP Response.
 */
package com.dornevik.pifa.business.account.api;

import com.dornevik.pifa.business.account.api.response.AdminResponse;
import com.youzan.mobile.core.remote.response.JsonResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface AdminApi {

    @GET("youni.admin/1.0.0/get")
    Observable<Response<AdminResponse>> getAdmin();

    @FormUrlEncoded
    @POST("youni.admin/1.0.0/update")
    Observable<Response<JsonResponse>> updateAdmin(@FieldMap Map<String, String> params);
    
}
