package com.dornevik.pifa.medium.service;

import com.youzan.mobile.remote.RemoteClient;
import com.youzan.mobile.remote.RetrofitProvider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's Retrofit services on the API gateway's access-token entry, on the shared client that
 * NetworkConfigurator sets up (the access token is added to each call there).
 */
public class ServiceFactory {

    static final String OAUTH_ENTRY = "https://gateway.example/gw/oauthentry/";

    private static Retrofit retrofit;
    private static OkHttpClient retrofitClient;

    /** A service on the shared client as it is now (configured again, it is built anew). */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null || retrofitClient != RemoteClient.client()) {
            retrofitClient = RemoteClient.client();
            retrofit = RetrofitProvider.create(OAUTH_ENTRY);
        }
        return retrofit.create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static <T> T createOauthService(Class<T> service) {
        return create(service);
    }

    public static <T> T get(Class<T> service) {
        return create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static OkHttpClient getHttpClient() {
        return RemoteClient.client();
    }
}
