/*
 * Retrofit endpoints for deleting and setting device activation; responses are wrapped in
 * Retrofit's Response, which keeps the HTTP status alongside the parsed body.
 */
package com.youzan.account.login.api;

import com.youzan.account.model.AccountResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {

    /**
     * Takes no parameters, so the request carries no form fields.
     */
    @POST("kdtpartner.app.active/1.0.0/delete")
    Observable<Response<AccountResponse>> deleteActive();

    /**
     * 通过AccessToken校验登陆
     * @param params 参数集合
     */
    @POST("kdtpartner.app.active/1.0.0/set")
    @FormUrlEncoded
    Observable<Response<AccountResponse>> setActive(@FieldMap Map<String, String> params);

    //用于传入ApiSigner签名参数的请求
    @POST("kdtpartner.app.active/1.0.0/set")
    @FormUrlEncoded
    Observable<Response<AccountResponse>> setActiveCompat(@FieldMap Map<String, String> params);
}
