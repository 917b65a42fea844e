package com.dornevik.pifa.business.product;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youzan.mobile.remote.HostOverride;
import com.youzan.mobile.remote.RemoteClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/** The gateway of a test, the logged-in shop's token, and screens' views that record what they are told. */
final class ProductTestSupport {

    /** The session's access token, read by every request (the HTTP client outlives a test). */
    static volatile String token;

    final Gateway gateway;

    ProductTestSupport() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty(HostOverride.SETTING, gateway.url());
        // a seller logged in to the shop it works in: every gateway call carries the session's token
        AccountEndpoints.Account seller = gateway.part(AccountEndpoints.class).createAccount("13800000001", "secret123", "Seller");
        seller.kdtId = 7001;
        token = gateway.part(AccountEndpoints.class).login(seller);
        RemoteClient.configure(builder -> builder.addInterceptor(chain -> {
            // the session of the logged-in seller, as the app's network configurator adds it
            HttpUrl url = chain.request().url().newBuilder().setQueryParameter("access_token", token).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }));
    }

    void stop() {
        System.clearProperty(HostOverride.SETTING);
        gateway.stop();
    }

    /** Another client of the same shop (the seller's other device): posts a form to a gateway API. */
    String post(String api, Map<String, String> form) throws Exception {
        FormBody.Builder body = new FormBody.Builder().add("access_token", token);
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(gateway.url() + "/gw/oauthentry/" + api).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One call a presenter made on its view. */
    static final class Shown {
        final String method;
        final List<Object> args;

        Shown(String method, Object[] args) {
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }
    }

    /** A view of the given contract interface that records every call, in order. */
    static final class Screen<V> {
        final List<Shown> calls = new ArrayList<>();
        final V view;

        Screen(Class<V> type) {
            view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "screen";
                }
                synchronized (calls) {
                    calls.add(new Shown(m.getName(), args));
                }
                return m.getReturnType() == boolean.class ? false : null;
            }));
        }

        boolean saw(String method) {
            return last(method) != null;
        }

        Shown last(String method) {
            synchronized (calls) {
                for (int i = calls.size() - 1; i >= 0; i--) {
                    if (calls.get(i).method.equals(method)) {
                        return calls.get(i);
                    }
                }
            }
            return null;
        }

        void clear() {
            synchronized (calls) {
                calls.clear();
            }
        }
    }
}
