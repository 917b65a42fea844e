/*
 * Sends requests through a RequestHandler to a local stub Gateway, and the HostOverride system
 * property makes the app's requests reach that stub. The stub answers core.count/1.0.0/get with a
 * count of 7, or fails with code 50300 when kind is "closed". Replies arrive asynchronously, so
 * each test polls with idleUntil until its callback has run, and only then asserts. The tests
 * cover how onSuccess, onError, onFinish and the handler's error toast fit together, depending on
 * what the callback returns from onError.
 */
package com.youzan.metroplex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.youzan.mobile.core.request.RequestError;
import com.youzan.mobile.core.request.RequestHandler;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.mobile.remote.HostOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    /** The app's handler in short (its BaseRequestHandler is not in the build yet): errors are toasted unless suppressed. */
    static class Handler extends RequestHandler {
        /**
         * Toasts only when the caller has not suppressed it and there is an error; the tests'
         * toast assertions depend on this rule.
         */
        @Override
        public void onError(Context context, RequestError error, boolean noErrorToast) {
            if (!noErrorToast && error != null) {
                ToastUtils.show(context, error.getMessage());
            }
        }

        /**
         * Left empty, so sending a request starts no extra work.
         */
        @Override
        public void startBackgroundTask(Context context) {
        }
    }

    /**
     * The target type for the reply; its public count field is filled from the "count" key.
     */
    public static class Count {
        public int count;
    }

    private Gateway gateway;

    @Before
    public void start() throws Exception {
        gateway = Gateway.start(0);
        // Throwing Fail turns the call into a server error with that code and message; any other
        // kind returns a map that the stub serves as the result.
        gateway.api("core.count/1.0.0/get", call -> {
            if ("closed".equals(call.required("kind"))) {
                throw new Gateway.Fail(50300, "account closed");
            }
            Map<String, Integer> count = new HashMap<>();
            count.put("count", 7);
            return count;
        });
        // Points the app's requests at the stub; stop clears it so that later tests do not inherit
        // the address.
        System.setProperty(HostOverride.SETTING, gateway.url());
    }

    @After
    public void stop() {
        System.clearProperty(HostOverride.SETTING);
        gateway.stop();
    }

    /**
     * The request reaches the stub despite the gateway.example host in its URL, as the call log
     * check in the first test shows.
     */
    private void send(String kind, ApiCallback<Count> callback) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Handler handler = new Handler();
        RequestParams params = new RequestParams("https://gateway.example/gw/entry/core.count/1.0.0/get");
        // The data passed to onSuccess is read from the reply at this path segment, which is how
        // the count of 7 reaches the callback.
        params.setPathSegments("response");
        params.addBodyParam("kind", kind);
        handler.sendRequest(context, params, callback);
    }

    /**
     * Runs up to 300 rounds of idling the main looper and sleeping 20 ms, about 6 s in all; if the
     * condition never holds it returns without failing, and the assertions that follow fail
     * instead.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void resultAtThePathReachesTheCallback() throws Exception {
        final List<Integer> counts = new ArrayList<>();
        send("all", new ApiCallback<Count>() {
            @Override
            public void onSuccess(Count data, int statusCode) {
                counts.add(data.count);
            }
        });
        idleUntil(() -> !counts.isEmpty());
        assertEquals(Integer.valueOf(7), counts.get(0));
        // Confirms the body parameter reached the server, not only that a callback fired.
        assertTrue(gateway.calls().stream().anyMatch(c -> "all".equals(c.param("kind"))));
    }

    @Test
    public void serverErrorGoesToOnErrorAndShowsItsMessageUnlessHandled() throws Exception {
        final List<ApiError> errors = new ArrayList<>();
        send("closed", new ApiCallback<Count>() {
            @Override
            public void onSuccess(Count data, int statusCode) {
            }

            @Override
            public boolean onError(ApiError error) {
                errors.add(error);
                // Returning true marks the error as handled, and the null toast check below shows
                // that no message was shown.
                return true;
            }
        });
        idleUntil(() -> !errors.isEmpty());
        assertEquals(50300, errors.get(0).getCode());
        assertEquals("account closed", errors.get(0).getMsg());
        assertNull(ShadowToast.getLatestToast());

        final List<Boolean> finished = new ArrayList<>();
        // This callback does not override onError, so the error is left to the handler, which
        // toasts it.
        send("closed", new ApiCallback<Count>() {
            @Override
            public void onSuccess(Count data, int statusCode) {
            }

            @Override
            public void onFinish() {
                finished.add(true);
            }
        });
        idleUntil(() -> !finished.isEmpty());
        // The toast may be posted after onFinish, so it is waited for separately.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(finished.get(0));
        assertEquals("account closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorAnsweredWithOnlyACodeShowsItsMessage() throws Exception {
        // Replaces the route with a plain reply that carries only code and msg; even so it reaches
        // onError with code 50300, and returning false lets the message be toasted.
        gateway.api("core.count/1.0.0/get", call -> {
            Map<String, Object> body = new HashMap<>();
            body.put("code", 50300);
            body.put("msg", "account closed");
            return Gateway.Reply.json(body);
        });
        final List<ApiError> errors = new ArrayList<>();
        send("all", new ApiCallback<Count>() {
            @Override
            public void onSuccess(Count data, int statusCode) {
            }

            @Override
            public boolean onError(ApiError error) {
                errors.add(error);
                return false;
            }
        });
        idleUntil(() -> !errors.isEmpty());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(50300, errors.get(0).getCode());
        assertEquals("account closed", ShadowToast.getTextOfLatestToast());
    }
}
