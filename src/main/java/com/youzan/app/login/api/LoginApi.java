/*
 * Declares the login call for Retrofit, which posts the given fields form-encoded to yzApp/login
 * and emits the Response wrapping LoginResponse as an Rx Observable.
 */
package com.youzan.app.login.api;

import java.util.Map;

import com.youzan.app.login.model.LoginResponse;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {
    @FormUrlEncoded
    @POST("yzApp/login")
    Observable<Response<LoginResponse>> login(@FieldMap Map<String, String> loginInfo);
}
