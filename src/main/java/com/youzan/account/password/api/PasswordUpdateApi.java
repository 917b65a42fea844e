/*
 * Retrofit endpoint that posts caller-supplied form fields to the password update path and returns
 * the same AccountResponse wrapper as the activation calls.
 */
package com.youzan.account.password.api;

import com.youzan.account.model.AccountResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PasswordUpdateApi {

    /**
     * 修改密码
     *
     * @param params 参数集合
     * @return 调整密码结果
     */
    @POST("kdtpartner.account.password/1.0.0/update")
    @FormUrlEncoded
    Observable<Response<AccountResponse>> updatePassword(@FieldMap Map<String, String> params);

}
