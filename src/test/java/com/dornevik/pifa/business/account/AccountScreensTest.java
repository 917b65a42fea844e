/*
 * Runs the account settings screens through AppDriver, signed in as a seller created by SignedIn
 * and opened at the account settings route before each test. Tests act on views by id, then check
 * what the app shows or starts next and what the AccountEndpoints and StartEndpoints parts
 * recorded. The cases are nickname and avatar changes, a password change followed by a fresh
 * login, logout on an expired session, plain logout and update checks.
 */
package com.dornevik.pifa.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.proxy.ui.ProxyActivity;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.dornevik.pifa.start.SignedIn;
import com.dornevik.pifa.start.Views;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.app.util.AccountPrefs;
import com.youzan.yzimg.YzImgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.StartEndpoints;

/** SMA-09 my account, SMA-10 change password, SMA-20 forced logout on 40010. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String MOBILE = "13800000031";

    /**
     * Holds the running app and its gateway parts; stopped in tearDown.
     */
    private AppDriver app;
    private AccountEndpoints accounts;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        accounts = app.part(AccountEndpoints.class);
        // This password is the one the password test types as the original.
        SignedIn.seller(app, MOBILE, "abcd1234");
        app.open("yzpifa://account/settings");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens the nickname editor, types and saves. Saving is a server request, so the
     * expired-session tests use it to trigger the session check.
     */
    private void renameTo(String nickname) throws Exception {
        app.click(R.id.account_nickname_view);
        app.type(R.id.frag_value_input_edittext, nickname);
        app.click(R.id.frag_value_input_save);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNicknameAndTheAvatarAreChangedOnTheServer() throws Exception {
        assertEquals(MOBILE, Views.hint(app.waitFor(R.id.settings_my_account_login_account_item)));
        // The starting nickname is the one SignedIn.seller gives the account.
        assertEquals("Bo", Views.hint(app.waitFor(R.id.account_nickname_view)));
        renameTo("Captain Bo");
        app.waitUntil(() -> "Captain Bo".equals(Views.hint(app.waitFor(R.id.account_nickname_view))));
        // The server's copy must hold the new name too, not only the view.
        assertEquals("Captain Bo", accounts.account(MOBILE).nickname);

        app.click(R.id.account_avatar_layout);
        // The avatar click starts a picker for a result. The result is then faked with the path of
        // a freshly written 40x40 PNG under select_result.
        Intent picker = shadowOf(app.screen).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(image.getPath());
        shadowOf(app.screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", chosen));
        StartEndpoints start = app.part(StartEndpoints.class);
        long adminId = accounts.account(MOBILE).adminId;
        // The upload counts as done once StartEndpoints holds an avatar for this account's admin
        // id.
        app.waitUntil(() -> start.avatar(adminId) != null);
        YzImgView avatar = (YzImgView) app.screen.findViewById(R.id.settings_my_account_avatar_image);
        app.waitUntil(() -> avatar.getHierarchy().hasImage()); // from its sized address (!200x200.jpg)
    }

    @Test
    public void theChangedPasswordIsTheOneThatLogsIn() throws Exception {
        app.click(R.id.modify_password_view);
        app.type(R.id.fragment_account_settings_change_password_original_edit, "abcd1234");
        app.type(R.id.fragment_account_settings_change_password_new_edit, "efgh5678");
        app.type(R.id.fragment_account_settings_change_password_confirm_edit, "efgh5678");
        app.click(R.id.fragment_account_settings_change_password_done);
        // The screen finishing marks the change as accepted; the old password is then no longer
        // the one used to log in.
        app.waitUntil(() -> app.screen.isFinishing());
        SignedIn.logIn(app, MOBILE, "efgh5678");
        // Logging in with the new password leads to the shop chooser within 20 seconds.
        assertEquals("yzpifa://shop/choose", app.nextStarted(20_000).getDataString());
    }

    @Test
    public void aRequestWithAnExpiredSessionLogsOutToTheGuide() throws Exception {
        // Expiring the stored access token on the server makes the next request fail, and the
        // rename is that request.
        accounts.expire(AccountPrefs.getAccessToken(app.app));
        renameTo("Captain Bo");
        // The app moves first to ProxyActivity, which shows a dialog. Confirming it leads to the
        // guide, logged out, with the nickname unchanged on the server.
        assertTrue(app.follow() instanceof ProxyActivity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(app.follow() instanceof GuideActivity);
        assertFalse(AccountPrefs.isLogined(app.app));
        assertEquals("Bo", accounts.account(MOBILE).nickname);
    }

    @Test
    public void logOutClearsTheSessionAndShowsTheGuide() throws Exception {
        app.click(R.id.app_settings_logout_btn);
        Intent next = app.nextStarted(20_000);
        while (next != null && next.getData() == null) { // a forced-logout screen may come first when another request meets the ended session
            next = app.nextStarted(20_000);
        }
        assertEquals("yzpifa://guide", next.getDataString());
        assertFalse(AccountPrefs.isLogined(app.app));
        // An empty admin id shows the stored user was cleared along with the login flag.
        assertEquals("", UserStorage.getAdminId());
    }

    @Test
    public void checkForUpdatesOffersTheVersionTheServiceHas() throws Exception {
        // Publishes version 2.0.0 with size 4096 and the forced flag set, which the last assert
        // checks.
        app.part(StartEndpoints.class).publishVersion("2.0.0", "Big update", "All new", "https://download.example/pifa.apk",
                4096, true);
        app.click(R.id.app_upgrade);
        // the check starts half a second after the press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The fragment appears under the update_dialog tag, but its Dialog exists only once shown,
        // so both are waited for.
        app.waitUntil(() -> app.screen.getFragmentManager().findFragmentByTag("update_dialog") != null);
        DialogFragment update = (DialogFragment) app.screen.getFragmentManager().findFragmentByTag("update_dialog");
        app.waitUntil(() -> update.getDialog() != null && update.getDialog().isShowing());
        // a forced update can't be put off
        assertFalse(update.isCancelable());
    }

    @Test
    public void anExpiredSessionStillLogsOutAfterTheUserLeftTheScreenAndCameBack() throws Exception {
        // the user switches to another app, which pauses the app's screens, and comes back to this one
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pauses every resumed activity, then resumes only the settings screen; any other activity
        // stays paused.
        for (Activity screen : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            system.callActivityOnPause(screen);
        }
        system.callActivityOnResume(app.screen);
        // The expired-session flow after the pause and resume must still reach ProxyActivity.
        accounts.expire(AccountPrefs.getAccessToken(app.app));
        renameTo("Captain Bo");
        assertTrue(app.follow() instanceof ProxyActivity);
    }

    @Test
    public void theAutomaticUpdateCheckComesThreeDaysAfterTheLastOneThoughTheAppOpenedBetween() throws Exception {
        app.part(StartEndpoints.class).publishVersion("2.0.0", "Big update", "All new", "https://download.example/pifa.apk",
                4096, false);
        // The last check is set one day back, so the first launch falls short of the three-day
        // interval.
        Calendar lastCheck = Calendar.getInstance();
        lastCheck.add(Calendar.DAY_OF_YEAR, -1);
        AppPreferences.setLastUpdateCheckTime(lastCheck.getTimeInMillis());
        Intent launcher = app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
        app.start(launcher);
        app.follow(); // the seller home a day after the last check: no check yet
        // Idles past the half-second delay before a check, so a check would have started if one
        // were due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        app.idle();
        // two days later (the stored time moves back as the clock would move on) the app is opened again
        lastCheck.setTimeInMillis(AppPreferences.getLastUpdateCheckTime());
        // For example, a stored time one day back becomes three days back, so the second launch is
        // due.
        lastCheck.add(Calendar.DAY_OF_YEAR, -2);
        AppPreferences.setLastUpdateCheckTime(lastCheck.getTimeInMillis());
        app.start(launcher);
        Activity home = app.follow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second launch must show the update dialog on the home screen.
        app.waitUntil(() -> home.getFragmentManager().findFragmentByTag("update_dialog") != null);
    }
}
