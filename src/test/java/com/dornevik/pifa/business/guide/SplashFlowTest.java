/*
 * Checks that the splash presenter logs the user out when the server refuses a token refresh.
 * setUp starts a stub gateway, points the app at it through the pifa.gateway system property, and
 * loads the SDK keys. It then signs in with the password login and makes the token due for
 * refresh. The inner Splash class stands in for the screen and writes each presenter call into the
 * shared shown list, which await polls while it runs the main looper.
 */
package com.dornevik.pifa.business.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dornevik.pifa.business.guide.contract.GuideContract;
import com.dornevik.pifa.business.guide.presenter.GuidePresenter;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.SimpleApiCallback;
import com.youzan.account.signin.PasswordLogin;
import com.youzan.app.util.AccountPrefs;
import com.youzan.config.SdkConfigLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/**
 * SMA-02 splash: a token refresh the server refuses logs the user out (the screens run in
 * StartScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /**
     * The mobile of the account created in setUp, which the password login uses.
     */
    private static final String MOBILE = "13900000004";

    private Gateway gateway;
    private Context context;
    /**
     * A log of callback and view calls in the order they came; await looks for entries in it.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new stub gateway for each test; tearDown stops it and clears the property that points
        // the app at it.
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        gateway.part(AccountEndpoints.class).createAccount(MOBILE, "abcd1234", "Splash");
        context = RuntimeEnvironment.getApplication();
        Map<String, String> keys = new HashMap<>();
        keys.put("app_id", ApiKeys.keyPrimary);
        keys.put("app_secret", ApiKeys.keySecondary);
        keys.put("client_id", ApiKeys.keyTertiary);
        keys.put("client_secret", ApiKeys.keyQuaternary);
        keys.put("device_id", "device-4");
        // The SDK config is loaded before the login call that uses it.
        SdkConfigLoader.load(context, keys);
        HashMap<String, String> login = new HashMap<>();
        login.put("username", MOBILE);
        login.put("password", "abcd1234");
        // The callback only records success or failure; await fails setUp if "logged in" does not
        // arrive in time.
        PasswordLogin.loginWithPassword(context, login, new SimpleApiCallback() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onError(ApiException exception) {
                shown.add("login failed");
            }

            @Override public void onDone() {
                shown.add("logged in");
            }
        });
        await("logged in");
        // Cleared so the test's await sees only what the presenter causes.
        shown.clear();
        // the token is due for refresh at once
        AccountPrefs.setRefreshAccessTokenInterval(context, 0);
        // Sleeps 5 ms so that the zero interval has passed before any refresh check.
        Thread.sleep(5);
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    /**
     * Polls for up to 30 s, running the main looper every 10 ms so posted callbacks run, then
     * asserts with the whole log in the message.
     */
    private void await(String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!shown.contains(what) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("expected " + what + " in " + shown, true, shown.contains(what));
    }

    /** The splash as its presenter calls it. */
    private class Splash implements GuideContract.View {
        /**
         * Set through setPresenter; the test relies on the GuidePresenter constructor making that
         * call, since it reads splash.presenter afterwards.
         */
        GuideContract.Presenter presenter;

        @Override public void setPresenter(GuideContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override public Context getHostContext() {
            return context;
        }

        @Override public void requestPermissions() {
            shown.add("permissions");
        }

        @Override public void navigateByLoginState() {
            shown.add("home");
        }

        @Override public void onLogout() {
            shown.add("logout");
        }

        @Override public void showError(String errorMsg) {
        }

        @Override public void onUnreadCount(int count) {
        }

        @Override public void showLoading() {
        }

        @Override public void hideLoading() {
        }
    }

    @Test
    public void aRefusedRefreshLogsOut() throws Exception {
        Splash splash = new Splash();
        // Built only to bind itself to splash; the test never keeps the reference.
        new GuidePresenter(splash);
        // With the token cleared and the interval at zero, refreshToken must ask the server, and
        // the expected refusal has to end in onLogout.
        AccountPrefs.clearToken(context);
        AccountPrefs.setRefreshAccessTokenInterval(context, 0);
        splash.presenter.refreshToken();
        await("logout");
    }
}
