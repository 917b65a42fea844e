package com.youzan.mobile.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client shared by every Retrofit service of the library. The app configures it once at
 * start (interceptors such as the access token); each client goes through HostOverride.
 */
public class RemoteClient {

    /** What the app adds to the shared client. */
    public interface Configurator {

        void configure(OkHttpClient.Builder builder);
    }

    private static Configurator configurator;
    private static OkHttpClient client;

    public static synchronized void configure(Configurator configurator) {
        RemoteClient.configurator = configurator;
        client = null;
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            if (configurator != null) {
                configurator.configure(builder);
            }
            client = HostOverride.apply(builder).build();
        }
        return client;
    }
}
