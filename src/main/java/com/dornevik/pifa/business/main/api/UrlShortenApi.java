/*
 * Declares one form-encoded POST that sends long_url and returns the JSON reply; ShortUrlTask
 * reaches the same path through a request handler.
 */
package com.dornevik.pifa.business.main.api;

import com.youzan.mobile.core.remote.response.JsonResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Api to shorten url
 */
public interface UrlShortenApi {

    @FormUrlEncoded
    @POST("kdt.utility.url/1.0.0/toShort")
    Observable<Response<JsonResponse>> shortenUrl(@Field("long_url") String longUrl);
}
