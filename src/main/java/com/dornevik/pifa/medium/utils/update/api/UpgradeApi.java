/*
 * Declares the form-encoded POST call that checks for an upgrade, sending the app type and version
 * and returning an observable HTTP response.
 */
package com.dornevik.pifa.medium.utils.update.api;

import com.dornevik.pifa.medium.utils.update.api.response.UpgradeResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UpgradeApi {

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST("youni.app.version/1.0.0/upgrade")
    Observable<Response<UpgradeResponse>> checkUpgrade(@Field("type") String type, @Field("version") String version);
}
