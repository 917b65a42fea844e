/*
 * Adds one interceptor to the shared OkHttp builder, so each request passes through it before it
 * is sent. The stored token is appended as a query parameter on a rebuilt request only when the
 * app instance exists, the path holds /oauthentry/ and the URL has no access_token parameter yet.
 */
package com.dornevik.pifa.medium.network;

import com.dornevik.pifa.business.YouZanApplication;
import com.youzan.app.util.AccountPrefs;
import com.youzan.mobile.remote.RemoteClient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets up the shared HTTP client: calls to the access-token entry carry the logged-in user's
 * access token as the {@code access_token} parameter.
 */
public class NetworkConfigurator implements RemoteClient.Configurator {

    @Override
    public void configure(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                YouZanApplication app = YouZanApplication.getInstance();
                // A request that already carries access_token is left as it is, so the parameter
                // is never added twice.
                if (app != null && url.encodedPath().contains("/oauthentry/")
                        && url.queryParameter("access_token") == null) {
                    String token = AccountPrefs.getAccessToken(app);
                    // With no stored token the request goes on unchanged.
                    if (token != null) {
                        url = url.newBuilder().addQueryParameter("access_token", token).build();
                        request = request.newBuilder().url(url).build();
                    }
                }
                return chain.proceed(request);
            }
        });
    }
}
