/*
 * Declares the register call for Retrofit, which posts the signed fields form-encoded and emits
 * the Response wrapping RegisterResponse as an Rx Observable.
 */
package com.youzan.app.register.api;

import java.util.Map;

import com.youzan.app.register.api.model.RegisterResponse;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterApi {
    @FormUrlEncoded
    @POST("kdtpartner.account.reg/1.0.0/post")
    Observable<Response<RegisterResponse>> registerAccount(@FieldMap Map<String, String> params);
}
