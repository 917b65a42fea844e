/*
 * Retrofit declaration of the three form-encoded POST endpoints used by SmsService: server time,
 * SMS send and SMS code validation. Each takes an already signed field map and emits the whole
 * Retrofit Response wrapping its typed body.
 */
package com.youzan.sms.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.youzan.account.model.AccountResponse;
import com.youzan.sms.api.model.ServerTimeResponse;
import com.youzan.sms.api.model.SmsValidResponse;

import rx.Observable;

public interface SmsApi {
    @POST("kdt.utility.time/1.0.0/get")
    @FormUrlEncoded
    Observable<Response<ServerTimeResponse>> getServerTime(@FieldMap Map<String, String> params);

    @POST("kdt.auth.sms/1.0.0/send")
    @FormUrlEncoded
    Observable<Response<AccountResponse>> sendSmsRequest(@FieldMap Map<String, String> params);

    @POST("kdt.auth.sms/1.0.0/valid")
    @FormUrlEncoded
    Observable<Response<SmsValidResponse>> validateSmsRequest(@FieldMap Map<String, String> params);

}
