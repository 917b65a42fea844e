/*
 * Runs the account services end to end against an in-process Gateway whose address goes into the
 * pifa.gateway system property, using AccountEndpoints both to seed server state (accounts,
 * expired tokens) and to read back what the server kept (tokens, SMS codes, devices). Every
 * service answers asynchronously, so each helper wraps its callback so that the answer lands in an
 * Outcome, and await pumps the main looper until that Outcome is set. setUp loads the app keys
 * into SdkConfigLoader before each test, and tearDown stops the gateway, so no test sees another's
 * accounts or tokens. Tests chain helpers such as login, refresh and changePassword, and later
 * steps read tokens that earlier steps stored in AccountPrefs.
 */
package com.youzan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.SimpleApiCallback;
import com.youzan.account.login.LoginCallback;
import com.youzan.account.login.LoginHelper;
import com.youzan.account.login.LoginType;
import com.youzan.account.model.AccountResult;
import com.youzan.account.session.SessionManager;
import com.youzan.account.signin.PasswordLogin;
import com.youzan.app.register.AccountRegister;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.app.util.AccountPrefs;
import com.youzan.config.SdkConfigLoader;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.LoginExpiredResponse;
import com.youzan.mobile.remote.RemoteClient;
import com.youzan.password.PasswordChangeError;
import com.youzan.password.PasswordChanger;
import com.youzan.sms.SmsService;
import com.youzan.sms.model.SmsSendResult;
import com.youzan.token.TokenRefreshCallback;
import com.youzan.token.TokenRefresher;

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

import okhttp3.HttpUrl;
import okhttp3.Request;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/**
 * The account services as the app's presenters call them, against the stand-in gateway: password
 * login, registration, token refresh, SMS codes, password change, device activation and logout,
 * with the signing and session rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {

    /**
     * PASSWORD has eight characters mixing letters and digits, so registration accepts it, while
     * the letters-only abcdefgh is refused.
     */
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "abc12345";

    private Gateway gateway;
    private AccountEndpoints accounts;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The gateway is started on port 0, so the property must be set from url() after start to
        // carry the port actually in use.
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        // The same endpoints object seeds accounts and later answers which account a token maps
        // to, so assertions check server state and not just callbacks.
        accounts = gateway.part(AccountEndpoints.class);
        context = RuntimeEnvironment.getApplication();
        // the keys as YouZanApplication.initStatistics hands them to the library
        Map<String, String> keys = new HashMap<>();
        keys.put("app_id", ApiKeys.keyPrimary);
        keys.put("app_secret", ApiKeys.keySecondary);
        keys.put("client_id", ApiKeys.keyTertiary);
        keys.put("client_secret", ApiKeys.keyQuaternary);
        keys.put("device_id", "device-1");
        SdkConfigLoader.load(context, keys);
    }

    @After
    public void tearDown() {
        // Stopping the gateway and clearing the property leaves the next test a fresh server with
        // no accounts or tokens.
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    /** What a callback received: "done", "success" or the error code. */
    static final class Outcome {
        volatile Object value;
        volatile boolean arrived;

        void set(Object v) {
            value = v;
            arrived = true;
        }
    }

    /**
     * Polls for up to 30 seconds, idling the main looper on each pass so callbacks posted to the
     * main thread can run, and fails with "no answer" if nothing arrived.
     */
    private Object await(Outcome outcome) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!outcome.arrived && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", outcome.arrived);
        return outcome.value;
    }

    /**
     * Only onError and onDone record anything; onStart and onFinish are ignored so they never end
     * the wait early.
     */
    private SimpleApiCallback simple(Outcome outcome) {
        return new SimpleApiCallback() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onError(ApiException exception) {
                outcome.set(exception.getCode());
            }

            @Override public void onDone() {
                outcome.set("done");
            }
        };
    }

    /**
     * A null result is recorded as "success" so the wait still ends; a non-null result is kept as
     * is, so tests can check its type.
     */
    private <T> ResultCallback<T> result(Outcome outcome) {
        return new ResultCallback<T>() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onSuccess(T result) {
                outcome.set(result == null ? "success" : result);
            }

            @Override public void onError(ApiException exception) {
                outcome.set(exception.getCode());
            }
        };
    }

    /**
     * Returns "done" on success or the ApiException code on failure, with the mobile sent as
     * username under the +86 country code.
     */
    private Object login(String mobile, String password) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", password);
        params.put("country_code", "+86");
        params.put("country_name", "China");
        Outcome outcome = new Outcome();
        PasswordLogin.loginWithPassword(context, params, simple(outcome));
        return await(outcome);
    }

    @Test
    public void passwordLoginStoresTheIssuedTokens() throws Exception {
        AccountEndpoints.Account account = accounts.createAccount(MOBILE, PASSWORD, "seller");

        assertEquals("done", login(MOBILE, PASSWORD));

        assertTrue(AccountPrefs.isLogined(context));
        assertEquals(account, accounts.accountOfToken(AccountPrefs.getAccessToken(context)));
        assertNotNull(AccountPrefs.getRefreshToken(context));
        // Finds the recorded login request; findFirst().get() throws if no such call reached the
        // gateway, and its password parameter must differ from the plain text.
        Gateway.Call call = gateway.calls().stream().filter(c -> c.path.equals("/sso/yzApp/login")).findFirst().get();
        assertNotEquals("the password travels encrypted", PASSWORD, call.param("password"));
    }

    @Test
    public void loginIsRefusedForAWrongPasswordOrAnUnknownAccount() throws Exception {
        accounts.createAccount(MOBILE, PASSWORD, "seller");

        // A wrong password and an unknown mobile give two distinct codes, and neither leaves the
        // app logged in.
        assertEquals(AccountEndpoints.BAD_PASSWORD, login(MOBILE, "abc123456"));
        assertEquals(AccountEndpoints.NO_ACCOUNT, login("13800000009", PASSWORD));
        assertFalse(AccountPrefs.isLogined(context));
    }

    @Test
    public void registrationKeepsTheAccount() throws Exception {
        Outcome outcome = new Outcome();
        // The fourth argument runs when the password is refused locally; it shares the Outcome
        // with the result callback, so whichever fires first ends the wait.
        AccountRegister.register(context, MOBILE, PASSWORD, "seller", () -> outcome.set("invalid"), result(outcome));

        RegisterResult registered = (RegisterResult) await(outcome);
        assertEquals(accounts.account(MOBILE).adminId, registered.adminId);
        assertEquals("done", login(MOBILE, PASSWORD));
    }

    @Test
    public void registrationRefusesAWeakPasswordAndATakenMobile() throws Exception {
        Outcome weak = new Outcome();
        AccountRegister.register(context, MOBILE, "abcdefgh", "seller", () -> weak.set("invalid"), result(weak));
        assertEquals("invalid", await(weak));
        // A refused weak password sends no request: no recorded path contains
        // kdtpartner.account.reg.
        assertTrue("nothing was sent", gateway.calls().stream().noneMatch(call -> call.path.contains("kdtpartner.account.reg")));

        accounts.createAccount(MOBILE, PASSWORD, "seller");
        Outcome taken = new Outcome();
        // The same mobile under a different name passes the local check but the server answers
        // ACCOUNT_EXISTS.
        AccountRegister.register(context, MOBILE, PASSWORD, "other", () -> taken.set("invalid"), result(taken));
        assertEquals(AccountEndpoints.ACCOUNT_EXISTS, await(taken));
    }

    /**
     * TokenRefreshCallback reports completion through onFinished, not onFinish, so only onFinished
     * maps to "done".
     */
    private Object refresh() throws InterruptedException {
        Outcome outcome = new Outcome();
        TokenRefresher.refreshToken(context, new TokenRefreshCallback() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onFinished() {
                outcome.set("done");
            }

            @Override public void onError(ApiException error) {
                outcome.set(error.getCode());
            }
        });
        return await(outcome);
    }

    @Test
    public void tokenRefreshReplacesTheTokensOnceTheyAreOld() throws Exception {
        accounts.createAccount(MOBILE, PASSWORD, "seller");
        login(MOBILE, PASSWORD);
        String oldToken = AccountPrefs.getAccessToken(context);

        assertEquals("done", refresh());
        // Counts requests whose path contains refreshLogin; right after login the refresh
        // completes with none, as the tokens are still fresh.
        int refreshCalls = 0;
        for (Gateway.Call call : gateway.calls()) {
            refreshCalls += call.path.contains("refreshLogin") ? 1 : 0;
        }
        assertEquals("fresh tokens are kept", 0, refreshCalls);

        // An interval of 0 plus a 5 ms sleep makes the stored tokens count as old, so this refresh
        // does reach the server.
        AccountPrefs.setRefreshAccessTokenInterval(context, 0);
        Thread.sleep(5);
        assertEquals("done", refresh());

        String newToken = AccountPrefs.getAccessToken(context);
        assertNotEquals(oldToken, newToken);
        assertNotNull(accounts.accountOfToken(newToken));
        // After a refresh the server maps only the new access token to the account and no longer
        // knows the old one.
        assertNull("the old token is revoked", accounts.accountOfToken(oldToken));
    }

    @Test
    public void aUsedRefreshTokenIsRefused() throws Exception {
        accounts.createAccount(MOBILE, PASSWORD, "seller");
        login(MOBILE, PASSWORD);
        String used = AccountPrefs.getRefreshToken(context);
        AccountPrefs.setRefreshAccessTokenInterval(context, 0);
        Thread.sleep(5);
        assertEquals("done", refresh());

        // Writes the spent refresh token straight back into tokenInfoPreferences, so the next
        // refresh presents it again and the server refuses it with BAD_REFRESH_TOKEN.
        context.getSharedPreferences("tokenInfoPreferences", Context.MODE_PRIVATE).edit()
                .putString("refresh_token", used).commit();
        Thread.sleep(5);
        assertEquals(AccountEndpoints.BAD_REFRESH_TOKEN, refresh());
    }

    @Test
    public void smsCodeIsSentAndChecked() throws Exception {
        Outcome sent = new Outcome();
        SmsService.sendCaptcha(context, MOBILE, this.<AccountResult>result(sent));
        assertTrue(await(sent) instanceof AccountResult);
        String code = accounts.smsCode(MOBILE, "kdt_account_captcha");
        assertNotNull(code);

        Outcome wrong = new Outcome();
        // Picks a code that surely differs from the real one: 111111 when the sent code is 000000,
        // else 000000.
        String other = code.equals("000000") ? "111111" : "000000";
        SmsService.validateSmsCode(context, MOBILE, other, this.<SmsSendResult>result(wrong));
        assertEquals(AccountEndpoints.BAD_SMS_CODE, await(wrong));

        Outcome right = new Outcome();
        SmsService.validateSmsCode(context, MOBILE, code, this.<SmsSendResult>result(right));
        assertTrue(await(right) instanceof SmsSendResult);
        // smsVerified confirms the server marked the kdt_account_captcha code for this mobile as
        // checked, not just that the callback succeeded.
        assertTrue(accounts.smsVerified(MOBILE, "kdt_account_captcha"));
    }

    @Test
    public void signedCallsAreRefusedWithAWrongAppSecret() throws Exception {
        // Overwriting the stored app secret makes the request signature wrong, so the server
        // answers BAD_SIGN and stores no SMS code.
        AccountPrefs.saveAppSecret(context, "not-the-secret");
        Outcome sent = new Outcome();
        SmsService.sendCaptcha(context, MOBILE, this.<AccountResult>result(sent));
        assertEquals(AccountEndpoints.BAD_SIGN, await(sent));
        assertNull(accounts.smsCode(MOBILE, "kdt_account_captcha"));
    }

    /**
     * The new password is passed twice, as the new value and its confirmation; a local refusal
     * reaches the lambda and is recorded as the PasswordChangeError itself, while server answers
     * are an AccountResult or an error code.
     */
    private Object changePassword(String oldPassword, String newPassword) throws InterruptedException {
        Outcome outcome = new Outcome();
        PasswordChanger.changePassword(context, oldPassword, newPassword, newPassword,
                error -> outcome.set(error), this.<AccountResult>result(outcome));
        return await(outcome);
    }

    @Test
    public void passwordChangeChecksTheOldPassword() throws Exception {
        accounts.createAccount(MOBILE, PASSWORD, "seller");
        login(MOBILE, PASSWORD);

        assertEquals(AccountEndpoints.BAD_PASSWORD, changePassword("wrong123", "xyz98765"));
        assertTrue(changePassword(PASSWORD, "xyz98765") instanceof AccountResult);

        // After the change the old password is refused and the new one logs in, and abcdefgh is
        // refused locally with NEW_CONTENT before any request.
        assertEquals(AccountEndpoints.BAD_PASSWORD, login(MOBILE, PASSWORD));
        assertEquals("done", login(MOBILE, "xyz98765"));
        assertEquals(PasswordChangeError.NEW_CONTENT, changePassword("xyz98765", "abcdefgh"));
    }

    @Test
    public void anExpiredSessionAnswers40010AndPostsLoginExpired() throws Exception {
        accounts.createAccount(MOBILE, PASSWORD, "seller");
        login(MOBILE, PASSWORD);
        // expire makes the server reject the current access token; the subscriber collects each
        // LoginExpiredResponse posted on the EventBus, and exactly one must arrive.
        accounts.expire(AccountPrefs.getAccessToken(context));
        List<Object> expired = new ArrayList<>();
        EventBus.getInstance().observe(LoginExpiredResponse.class).subscribe(expired::add);

        assertEquals(40010, changePassword(PASSWORD, "xyz98765"));
        assertEquals(1, expired.size());
    }

    /**
     * On success the LoginType is recorded instead of the result, so the caller sees which way the
     * device was activated.
     */
    private Object activate(String deviceToken) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("device_token", deviceToken);
        params.put("type", "gpns");
        params.put("version", "1.0");
        Outcome outcome = new Outcome();
        LoginHelper.login(context, params, new LoginCallback<AccountResult>() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onSuccess(AccountResult result, LoginType type) {
                outcome.set(type);
            }

            @Override public void onError(ApiException exception, LoginType type) {
                outcome.set(exception.getCode());
            }
        });
        return await(outcome);
    }

    @Test
    public void deviceActivationThenLogoutRemovesTheDevice() throws Exception {
        // Without a login the device is activated by SIGN and its record has no admin_id; after
        // login it goes by ACCESS_TOKEN and the record holds the account's adminId as a string.
        assertEquals(LoginType.SIGN, activate("push-guest"));
        assertNull(accounts.device("push-guest").get("admin_id"));

        AccountEndpoints.Account account = accounts.createAccount(MOBILE, PASSWORD, "seller");
        login(MOBILE, PASSWORD);
        assertEquals(LoginType.ACCESS_TOKEN, activate("push-1"));
        assertEquals(String.valueOf(account.adminId), accounts.device("push-1").get("admin_id"));

        Outcome out = new Outcome();
        // Logout must succeed, delete the device record on the server and clear the logged-in
        // state.
        SessionManager.logout(context, this.<AccountResult>result(out));
        assertTrue(await(out) instanceof AccountResult);
        assertNull(accounts.device("push-1"));
        assertFalse(AccountPrefs.isLogined(context));
    }
}
