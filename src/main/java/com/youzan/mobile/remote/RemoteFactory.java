package com.youzan.mobile.remote;

import retrofit2.Retrofit;

/**
 * Services on the API gateway: {@code entry} takes signed parameters, {@code oauthentry} the
 * access token that the app's configurator adds.
 */
public class RemoteFactory {

    static final String ENTRY = "https://gateway.example/gw/entry/";
    static final String OAUTH_ENTRY = "https://gateway.example/gw/oauthentry/";

    private static Retrofit entry;
    private static Retrofit oauthEntry;

    /** A service on the signed gateway entry. */
    public static synchronized <T> T createGatewayService(Class<T> service) {
        if (entry == null) {
            entry = RetrofitProvider.create(ENTRY);
        }
        return entry.create(service);
    }

    public static <T> T create(Class<T> service) {
        return createGatewayService(service);
    }

    /** A service on the access-token gateway entry. */
    public static synchronized <T> T createService(Class<T> service) {
        if (oauthEntry == null) {
            oauthEntry = RetrofitProvider.create(OAUTH_ENTRY);
        }
        return oauthEntry.create(service);
    }

    public static <T> T createDefault(Class<T> service) {
        return createService(service);
    }
}
