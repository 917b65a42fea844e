/*
 * Retrofit endpoints for one remote config path; each returns an Rx Observable of the whole HTTP
 * response, so both the status and the ConfigResponse body can be read.
 */
package com.youzan.mobile.config2;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ConfigService {
    @GET("kdt.app.config/1.0.0/get")
    Observable<Response<ConfigResponse>> fetch(@Query("app_id") String id, @Query("uri") String uri, @Query("version") int version);

    @GET("kdt.app.config/1.0.0/get")
    Observable<Response<ConfigResponse>> fetchSigned(@QueryMap Map<String, String> options);
}
