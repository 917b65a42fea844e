/*
 * Retrofit declaration of the login refresh endpoint: a form-encoded POST of the field map built
 * by TokenRefresher that emits the whole Response.
 */
package com.youzan.token.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.youzan.token.api.model.TokenRefreshResponse;

import rx.Observable;

public interface TokenRefreshApi {
    @FormUrlEncoded
    @POST("yzApp/refreshLogin")
    Observable<Response<TokenRefreshResponse>> refreshLogin(@FieldMap Map<String, String> params);
}
