package com.youzan.mobile.remote;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one setting that points every host the app names at a stand-in server: the system property
 * {@code pifa.gateway} (e.g. {@code http://127.0.0.1:40123}). Unset, URLs stay as the code names them.
 * Read where the app builds its HTTP clients ({@link #apply}) and where it opens a URL itself.
 */
public final class HostOverride {
    public static final String SETTING = "pifa.gateway";

    private HostOverride() {
    }

    public static HttpUrl target() {
        String value = System.getProperty(SETTING);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** Adds the interceptor that sends each request to the overriding host, when the setting is set. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl target = target();
                if (target != null) {
                    HttpUrl url = request.url();
                    request = request.newBuilder()
                            .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                            .header("X-Original-Host", url.host())
                            .build();
                }
                return chain.proceed(request);
            }
        });
    }

    /** The URL string with its scheme, host and port replaced by the overriding host's, when set. */
    public static String rewrite(String url) {
        HttpUrl target = target();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (target == null || parsed == null) {
            return url;
        }
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
