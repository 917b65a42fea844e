/*
 * Lazily builds one shared Retrofit for a fixed base URL on the first call, then creates each
 * requested service interface from it.
 */
package com.youzan.account.http;

import com.youzan.mobile.remote.RetrofitProvider;

import retrofit2.Retrofit;

public class RetrofitFactory {

    private static Retrofit retrofit;

    public static <T> T createService(Class<T> clazz) {

        if (retrofit == null) {
            String baseUrl = "https://uic.mall.example/sso/";

            retrofit = RetrofitProvider.create(baseUrl);

        }
        return retrofit.create(clazz);
    }
}
