package com.dornevik.pifa.business.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.remote.HostOverride;
import com.youzan.mobile.remote.RemoteClient;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;
import stubs.gateway.MainEndpoints;
import stubs.gateway.OrderEndpoints;

/** The gateway of a test, the logged-in seller's shop there, and views that record what they are told. */
public final class CashTestSupport {

    /** The session's access token, read by every request (the HTTP client outlives a test). */
    static volatile String token;

    public final Gateway gateway;
    public final MainEndpoints.Shop shop;

    public CashTestSupport() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty(HostOverride.SETTING, gateway.url());
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        AccountEndpoints.Account seller = accounts.createAccount("13800000002", "secret123", "Seller");
        token = accounts.login(seller);
        seller.kdtId = JsonParser.parseString(post(gateway, token, "youni.team/1.0.0/add", "team_name=Pier Goods&business=10000000"))
                .getAsJsonObject().getAsJsonObject("response").get("kdt_id").getAsLong();
        dropCachedRetrofit();
        // the session of the logged-in seller, as the app's network configurator adds it
        RemoteClient.configure(builder -> builder.addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().setQueryParameter("access_token", token).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }));
        shop = gateway.part(MainEndpoints.class).shop(String.valueOf(seller.kdtId));
    }

    /** Calls the gateway as another client of the server would (the seller on the web, setting up a test). */
    public static String post(Gateway gateway, String accessToken, String api, String form) throws IOException {
        Request request = new Request.Builder().url(gateway.url() + "/gw/oauthentry/" + api + "?access_token=" + accessToken)
                .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), form)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A buyer's trade of the amount, paid, shipped by the seller and received: its money settles into the shop's balance. */
    public static void settle(Gateway gateway, String accessToken, long kdtId, String amount) throws IOException {
        OrderEndpoints orders = gateway.part(OrderEndpoints.class);
        String tid = orders.addTrade(kdtId, "Buyer Qian", "13900000031", "Pier 1", "Tea", "1", amount);
        orders.pay(tid);
        post(gateway, accessToken, "trade.order.detail/1.0.0/delivergoods", "tid=" + tid + "&oids=" + tid + "-1&is_no_express=1");
        orders.confirm(tid);
    }

    public void stop() {
        System.clearProperty(HostOverride.SETTING);
        RemoteClient.configure(null);
        dropCachedRetrofit();
        gateway.stop();
    }

    /** ServiceFactory keeps the Retrofit (and so the HTTP client) it made first; each test's session gets its own. */
    private static void dropCachedRetrofit() {
        try {
            Field retrofit = ServiceFactory.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen tells the user: the latest dialog's texts, or the latest toast. */
    public static String told(AppDriver app) throws Exception {
        app.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
            dialog.dismiss();
            app.idle();
            return String.join(" | ", texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One call a presenter made on its view. */
    public static final class Shown {
        public final String method;
        public final List<Object> args;

        Shown(String method, Object[] args) {
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }
    }

    /** A view of a contract interface that records every call, in order. */
    public static final class Screen<V> {
        public final List<Shown> calls = new ArrayList<>();
        public final V view;

        public Screen(Class<V> type) {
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

        public boolean saw(String method) {
            return last(method) != null;
        }

        public Shown last(String method) {
            synchronized (calls) {
                for (int i = calls.size() - 1; i >= 0; i--) {
                    if (calls.get(i).method.equals(method)) {
                        return calls.get(i);
                    }
                }
            }
            return null;
        }

        public void clear() {
            synchronized (calls) {
                calls.clear();
            }
        }
    }
}
