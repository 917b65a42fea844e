/*
 * A base class for order tests that start no app. Before each test it starts a gateway, points the
 * app at it through the "pifa.gateway" system property, creates a seller on shop SHOP and logs it
 * in. It also sets the shared RemoteClient to add the seller's token to every request. After each
 * test it stops the gateway and undoes both settings. The helpers run the main looper until a
 * condition holds, build proxy screens that record what a presenter calls, and check those
 * records.
 */
package com.dornevik.pifa.business.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youzan.mobile.remote.RemoteClient;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;
import stubs.gateway.OrderEndpoints;

/**
 * The stand-in gateway with a seller logged in to shop {@link #SHOP}; the app's shared client
 * carries the seller's access token as the start's network setup does.
 */
public abstract class OrderTestSupport {
    protected static final long SHOP = 91001;
    protected Gateway gateway;
    protected OrderEndpoints orders;
    protected AccountEndpoints.Account seller;

    @Before
    public void startGateway() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        orders = gateway.part(OrderEndpoints.class);
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        seller = accounts.createAccount("13700000001", "abc12345", "seller");
        // The shop id is set by hand so every test works on the same shop, SHOP.
        seller.kdtId = SHOP;
        final String token = accounts.login(seller);
        RemoteClient.configure(builder -> builder.addInterceptor(chain -> {
            // setQueryParameter replaces any access_token already on the URL, so a request never
            // carries two.
            HttpUrl url = chain.request().url().newBuilder().setQueryParameter("access_token", token).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }));
    }

    @After
    public void stopGateway() {
        gateway.stop();
        // Clears the property and the client setup so a later test does not reach a stopped
        // gateway.
        System.clearProperty("pifa.gateway");
        RemoteClient.configure(null);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Idles the looper before each check, so the condition is tried at least once. The 20 ms
        // sleep gives other threads time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** A screen of a contract that records what its presenter asks of it ("name" or "name:arg0"). */
    protected static <T> T screen(Class<T> contract, List<String> calls) {
        return screen(contract, calls, new HashMap<>());
    }

    /** The same, keeping the arguments of the last call of each name. */
    @SuppressWarnings("unchecked")
    protected static <T> T screen(Class<T> contract, List<String> calls, Map<String, Object[]> lastArgs) {
        return (T) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            // Object's methods are answered here and not recorded: equals by identity, hashCode by
            // identity hash, and toString with the contract's name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : contract.getName();
            }
            // Locked on the list, which called also locks, since a presenter may call from another
            // thread.
            synchronized (calls) {
                lastArgs.put(method.getName(), args);
                // A call with no arguments is recorded by its name; any other is recorded by its
                // name and first argument, for example "showCount:3".
                calls.add(args == null || args.length == 0 ? method.getName() : method.getName() + ":" + args[0]);
            }
            Class<?> type = method.getReturnType();
            Object none = null;
            // A primitive return type needs a non-null value, or the proxy throws
            // NullPointerException on unboxing; other return types get null.
            if (type == boolean.class) {
                none = Boolean.FALSE;
            } else if (type == int.class) {
                none = 0;
            } else if (type == long.class) {
                none = 0L;
            } else if (type == double.class) {
                none = 0.0;
            }
            return none;
        });
    }

    protected static boolean called(List<String> calls, String call) {
        synchronized (calls) {
            // Checks a copy taken under the lock.
            return new ArrayList<>(calls).contains(call);
        }
    }
}
