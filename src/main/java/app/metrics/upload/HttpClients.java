package app.metrics.upload;

import com.youzan.mobile.remote.HostOverride;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

/**
 * The HTTP clients of the uploads: the default one, or one for a given SSLContext; both go through
 * HostOverride so that the pifa.gateway setting reaches them.
 */
final class HttpClients {
    private static final HttpClients INSTANCE = new HttpClients();

    private OkHttpClient defaultClient;
    private OkHttpClient sslClient;
    private SSLContext sslContext;

    static HttpClients instance() {
        return INSTANCE;
    }

    synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = HostOverride.apply(builder()).build();
        }
        return defaultClient;
    }

    @SuppressWarnings("deprecation")
    synchronized OkHttpClient sslClient(final SSLContext context) {
        if (sslClient == null || sslContext != context) {
            sslContext = context;
            sslClient = HostOverride.apply(builder().sslSocketFactory(context.getSocketFactory())).build();
        }
        return sslClient;
    }

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }
}
