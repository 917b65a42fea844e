package com.youzan.mobile.zanuploader.http;

import com.youzan.mobile.remote.HostOverride;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The UploadService on a client, with the gateway's access-token entry as base URL; the upload
 * host's calls give their own URL.
 */
public class HttpFactory {

    static final String GATEWAY = "https://gateway.example/gw/oauthentry/";

    public static UploadService create(OkHttpClient client) {
        OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
        return new Retrofit.Builder()
                .baseUrl(GATEWAY)
                .client(HostOverride.apply(builder).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UploadService.class);
    }
}
