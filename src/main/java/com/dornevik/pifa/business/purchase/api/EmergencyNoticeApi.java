/*
 * Retrofit declaration of a GET call for the emergency notice. The given map is sent as query
 * parameters, and the raw HTTP response is emitted through an RxJava Observable.
 */
package com.dornevik.pifa.business.purchase.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.dornevik.pifa.business.main.api.response.NoticeEmergencyResponse;

import rx.Observable;

public interface EmergencyNoticeApi {

    @GET("kdt.notice.emergency/1.0.0/get")
    Observable<Response<NoticeEmergencyResponse>> getEmergencyNotice(@QueryMap Map<String, String> params);
}
