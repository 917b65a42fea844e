/*
 * Retrofit declarations for three gateway calls: server time and sending a code as GET with query
 * parameters, and code validation as a form-encoded POST. Each emits the raw Retrofit Response so
 * callers can check it before reading the body.
 */
package com.dornevik.pifa.medium.manager.sms;

import com.youzan.mobile.core.remote.response.DataResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SmsApi {

    @GET("kdt.utility.time/1.0.0/get")
    Observable<Response<TimeResponse>> getServerTime(
            @QueryMap Map<String, String> parameters);

    @GET("kdt.auth.sms/1.0.0/send")
    Observable<Response<DataResponse>> sendSmsCode(
            @QueryMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("kdt.auth.sms/1.0.0/valid")
    Observable<Response<DataResponse>> validateSmsCode(
            @FieldMap Map<String, String> parameters);


}
