/*
 * Checks the login and change-password presenters against a Gateway started on a free port, whose
 * URL is set as pifa.gateway, with one account created before each test. Each test hands a
 * presenter a fake view that records what it was told, as short labels, into the shared shown
 * list. Input rules are checked through the order of those labels and through the gateway's call
 * count staying unchanged. The one server-side case waits for its label with await.
 */
package com.dornevik.pifa.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dornevik.pifa.business.account.contract.LoginContract;
import com.dornevik.pifa.business.account.contract.PasswordContract;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.dornevik.pifa.business.account.presenter.LoginPresenter;
import com.dornevik.pifa.business.account.presenter.PasswordChangePresenter;
import com.dornevik.pifa.medium.config.ApiKeys;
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
 * The rules of SMA-06 password login and SMA-10 change password, through the account presenters
 * against the stand-in gateway (the screens run in AccountScreensTest and StartScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String MOBILE = "13900000002";
    /**
     * Password of the created account; the change-password test uses it as the correct old
     * password.
     */
    private static final String PASSWORD = "abcd1234";

    private Gateway gateway;
    private AccountEndpoints accounts;
    private Context context;
    /**
     * Labels in the order the views were asked to show them; changePasswordRules compares the
     * whole list.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        // Used here only to create the account the tests log in to.
        accounts = gateway.part(AccountEndpoints.class);
        accounts.createAccount(MOBILE, PASSWORD, "Ada");
        context = RuntimeEnvironment.getApplication();
        // the keys and the access token as YouZanApplication and its NetworkConfigurator set them up
        Map<String, String> keys = new HashMap<>();
        keys.put("app_id", ApiKeys.keyPrimary);
        keys.put("app_secret", ApiKeys.keySecondary);
        keys.put("client_id", ApiKeys.keyTertiary);
        keys.put("client_secret", ApiKeys.keyQuaternary);
        keys.put("device_id", "device-2");
        // SdkConfigLoader needs the application context taken just above, so the loading comes
        // after it.
        SdkConfigLoader.load(context, keys);
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    private void await(String what) throws InterruptedException {
        // Polls for up to 30 seconds, idling the main looper every 10 ms, until the label appears.
        // The final assert prints everything shown so far when it times out.
        long end = System.currentTimeMillis() + 30_000;
        while (!shown.contains(what) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("expected " + what + " in " + shown, shown.contains(what));
    }

    /** The login page as the presenter calls it. */
    private class LoginPage implements LoginContract.LoginView {
        /**
         * Filled in by the presenter's constructor through setPresenter; the tests call the
         * presenter through this field.
         */
        LoginContract.LoginPresenter presenter;
        AccountInfo account;

        @Override public void setPresenter(LoginContract.LoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public Context getViewContext() {
            return context;
        }

        /**
         * Only callbacks a test checks add a label; progress, toast and message calls do nothing.
         */
        @Override public void showPhoneNumber(String phoneNumber) {
            shown.add("phone:" + phoneNumber);
        }

        @Override public void showPhoneEmpty() {
            shown.add("phone empty");
        }

        @Override public void showPasswordEmpty() {
            shown.add("password empty");
        }

        @Override public void showProgress() {
        }

        @Override public void hideProgress() {
        }

        @Override public void showErrorDialog(String text) {
            // The dialog text is dropped; only the fact that an error was shown is recorded.
            shown.add("error");
        }

        @Override public void showTextMessage(String message) {
        }

        @Override public void showMessage(int messageRes) {
        }

        @Override public void onAuthorized() {
            shown.add("authorized");
        }

        @Override public void showLoginError() {
            shown.add("no account");
        }

        @Override public void onLoginSuccess(AccountInfo account) {
            this.account = account;
            shown.add("account");
        }
    }

    @Test
    public void loginRules() throws Exception {
        LoginPage page = new LoginPage();
        // The presenter attaches itself to the page; the object itself is not kept.
        new LoginPresenter(page, MOBILE);
        // Baseline count: an empty password must be refused without any gateway request.
        int calls = gateway.calls().size();
        page.presenter.login("");
        assertTrue(shown.contains("password empty"));
        assertEquals(calls, gateway.calls().size());

        // A wrong password does reach the gateway; the failure must come back as the error dialog
        // and never as authorized.
        page.presenter.login("wrong-password");
        await("error");
        assertTrue(!shown.contains("authorized"));
    }

    /** The change-password page as the presenter calls it. */
    private class PasswordPage implements PasswordContract.PasswordView {
        PasswordContract.PasswordPresenter presenter;

        @Override public void setPresenter(PasswordContract.PasswordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public Context getViewContext() {
            return context;
        }

        @Override public void showToastRes(int resId) {
        }

        @Override public void showToastText(String message) {
        }

        @Override public void showOriginalPasswordEmpty() {
            shown.add("old empty");
        }

        @Override public void showNewPasswordEmpty() {
            shown.add("new empty");
        }

        @Override public void showConfirmPasswordEmpty() {
            shown.add("confirm empty");
        }

        @Override public void showNewPasswordLength() {
            shown.add("length");
        }

        @Override public void showOriginalEqualsNew() {
            shown.add("same");
        }

        @Override public void showNewNotEqualConfirm() {
            shown.add("mismatch");
        }

        @Override public void showPasswordError() {
            shown.add("invalid");
        }

        /**
         * Errors from the server land here under the same error label the login page uses.
         */
        @Override public void showMessage(String message) {
            shown.add("error");
        }

        @Override public void displayLoading() {
        }

        @Override public void dismissLoading() {
        }

        @Override public void showUpdateSuccess() {
            shown.add("changed");
        }
    }

    @Test
    public void changePasswordRules() throws Exception {
        PasswordPage page = new PasswordPage();
        // As on the login page, the presenter attaches itself to the page.
        new PasswordChangePresenter(page);
        // Each of the seven calls breaks one rule and yields exactly one label, in this order. The
        // checks are empty old, empty new, empty confirm, a 6-character new password, a
        // 21-character new password, new equal to old (8 characters, which passes the length
        // check), and confirm differing in its last character.
        int calls = gateway.calls().size();
        page.presenter.changePassword("", "efgh5678", "efgh5678");
        page.presenter.changePassword(PASSWORD, "", "efgh5678");
        page.presenter.changePassword(PASSWORD, "efgh5678", "");
        page.presenter.changePassword(PASSWORD, "short1", "short1");
        page.presenter.changePassword(PASSWORD, "abcdefghijk123456789x", "abcdefghijk123456789x");
        page.presenter.changePassword(PASSWORD, PASSWORD, PASSWORD);
        page.presenter.changePassword(PASSWORD, "efgh5678", "efgh5679");
        assertEquals(java.util.Arrays.asList("old empty", "new empty", "confirm empty", "length", "length",
                "same", "mismatch"), shown);
        // None of the seven refused inputs made a gateway request.
        assertEquals(calls, gateway.calls().size());
    }
}
