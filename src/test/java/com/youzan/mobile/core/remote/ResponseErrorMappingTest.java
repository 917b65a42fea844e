/*
 * Runs a Retrofit call against a local gateway stub through the response transformer and the
 * loading subscriber. It checks that a normal answer reaches onNext and that failures reach the
 * view as messages. The handler registered before each test answers the count API according to the
 * kind field. The host override system property sends services created by RemoteFactory to the
 * stub and is cleared after each test. Delivery goes through the main looper, which Robolectric
 * runs only when idled, so the await helper keeps idling it until a result or a shown message
 * appears.
 */
package com.youzan.mobile.core.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.base.BaseView;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.LoginExpiredResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.remote.HostOverride;
import com.youzan.mobile.remote.RemoteFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Action1;
import stubs.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class ResponseErrorMappingTest {

    /**
     * Response body whose response field maps names to integers; the stub's success branch returns
     * a map with count set to 3, and that value is read back under the key count.
     */
    public static class CountResponse extends BaseResponse {
        @SerializedName("response")
        public Map<String, Integer> response;
    }

    /**
     * Retrofit interface that posts the kind as a form field to the same path the stub registers.
     */
    interface CountApi {
        @FormUrlEncoded
        @POST("core.count/1.0.0/get")
        Observable<Response<CountResponse>> count(@Field("kind") String kind);
    }

    /**
     * Fake view that records each error message, with resource ids prefixed by res:, and whether
     * hideLoading ran, so a test can tell success from failure.
     */
    static class View implements BaseView<Object> {
        final List<String> shown = new ArrayList<>();
        boolean loadingHidden;

        @Override
        public void setPresenter(Object presenter) {
        }

        @Override
        public void hideLoading() {
            loadingHidden = true;
        }

        @Override
        public void showError(String message) {
            shown.add(message);
        }

        @Override
        public void showErrorRes(int messageRes) {
            shown.add("res:" + messageRes);
        }
    }

    private Gateway gateway;

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub pick a free port, and url() then reports the address that is
        // published as the host override.
        gateway = Gateway.start(0);
        // The handler branches on kind. expired throws a gateway failure with code 40010; closed
        // returns an ordinary reply whose body carries code 50300 and a message; any other kind
        // answers with a count of 3.
        gateway.api("core.count/1.0.0/get", call -> {
            String kind = call.required("kind");
            if ("expired".equals(kind)) {
                throw new Gateway.Fail(40010, "login expired");
            }
            if ("closed".equals(kind)) {
                Map<String, Object> body = new HashMap<>();
                body.put("code", 50300);
                body.put("msg", "account closed");
                return Gateway.Reply.json(body);
            }
            Map<String, Integer> count = new HashMap<>();
            count.put("count", 3);
            return count;
        });
        // Must be set before call() creates the service, so that services created afterwards send
        // their requests to the stub.
        System.setProperty(HostOverride.SETTING, gateway.url());
    }

    @After
    public void stop() {
        System.clearProperty(HostOverride.SETTING);
        gateway.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms between checks, so it gives
     * up after about ten seconds without failing and leaves the caller's assertions to report the
     * miss.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Makes one request and returns the counts delivered to onNext; the wait ends as soon as
     * either a result or an error message arrives, so an empty list means the call failed.
     */
    private List<Object> call(String kind, View view) throws Exception {
        final List<Object> results = new ArrayList<>();
        RemoteFactory.createService(CountApi.class).count(kind)
                .compose(new ResponseHandleTransformer<CountResponse>())
                .subscribe(new LoadingSubscriber<CountResponse>(view) {
                    @Override
                    public void onNext(CountResponse response) {
                        results.add(response.response.get("count"));
                    }
                });
        await(() -> !results.isEmpty() || !view.shown.isEmpty());
        return results;
    }

    @Test
    public void answerReachesTheSubscriberOnTheMainThread() throws Exception {
        View view = new View();
        assertEquals(3, call("all", view).get(0));
        assertTrue(view.loadingHidden);
        assertTrue(view.shown.isEmpty());
        boolean sent = false; // the app's start may call the gateway too
        // Recorded paths carry the gateway prefix in front of the API name, so a match on that
        // prefix shows that the count request went out.
        for (stubs.gateway.Gateway.Call sentCall : gateway.calls()) {
            sent |= sentCall.path.startsWith("/gw/oauthentry/core.count");
        }
        assertTrue(sent);
    }

    @Test
    public void expiredLoginIsPostedAndErrorsShowTheServerMessage() throws Exception {
        final List<LoginExpiredResponse> expired = new ArrayList<>();
        EventBus.getInstance().observe(LoginExpiredResponse.class).subscribe(new Action1<LoginExpiredResponse>() {
            @Override
            public void call(LoginExpiredResponse event) {
                expired.add(event);
            }
        });

        View view = new View();
        // The expired code ends both in showError with the server's own message and in exactly one
        // LoginExpiredResponse posted on the event bus.
        assertTrue(call("expired", view).isEmpty());
        assertEquals("login expired", view.shown.get(0));
        assertEquals(1, expired.size());

        View other = new View();
        // A reply carrying the other error code also shows its message, but the expired count
        // stays at one, so this code does not post the event.
        assertTrue(call("closed", other).isEmpty());
        assertEquals("account closed", other.shown.get(0));
        assertEquals(1, expired.size());
        assertNull(null);
    }
}
