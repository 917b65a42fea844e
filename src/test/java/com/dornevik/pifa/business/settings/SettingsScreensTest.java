/*
 * Exercises the settings screen against stub endpoints, starting SettingsActivity in setUp for
 * every test. Covered are the version check (first up to date, then with a newer version published
 * on the stub), the order push switch and its stored preference, and the about page's copy and
 * website actions.
 */
package com.dornevik.pifa.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.dornevik.pifa.start.Views;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.StartEndpoints;

/** SMA-12 settings and the update check, SMA-13 notification switches, SMA-14 about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Driver for this test; setUp also opens the settings screen on it.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // as the home's "mine" tab opens it
        app.start(new Intent(app.app, SettingsActivity.class));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theUpdateCheckAsksTheVersionServiceAndOffersANewerVersion() throws Exception {
        // The upgrade item's hint shows the installed version. With nothing newer on the stub, the
        // check ends in the "newest version" toast.
        assertEquals("1.0.0", Views.hint(app.waitFor(R.id.app_upgrade)));
        app.click(R.id.app_upgrade);
        String newest = app.app.getString(R.string.update_app_is_ready_newest_version);
        app.waitUntil(() -> newest.equals(ShadowToast.getTextOfLatestToast()));

        // Publishing 1.1.0 makes the next check offer an update in the dialog fragment tagged
        // "update_dialog".
        app.part(StartEndpoints.class).publishVersion("1.1.0", "New look", "Faster;Smaller",
                "https://download.example/pifa.apk", 2048, false);
        app.click(R.id.app_upgrade);
        app.waitUntil(() -> app.screen.getFragmentManager().findFragmentByTag("update_dialog") != null);
        DialogFragment update = (DialogFragment) app.screen.getFragmentManager().findFragmentByTag("update_dialog");
        // The fragment can be added before its dialog exists, so the wait checks both that the
        // dialog is there and that it is showing.
        app.waitUntil(() -> update.getDialog() != null && update.getDialog().isShowing());
    }

    @Test
    public void theNotificationSwitchesAreKept() throws Exception {
        app.click(R.id.message_push_item);
        FormLabelSwitchView orderPush = (FormLabelSwitchView) app.waitFor(R.id.order_push_switch);
        // The switch must start in the stored state, and one click must flip the stored value.
        boolean was = AppPreferences.isOrderPushEnabled();
        assertEquals(was, orderPush.isSwitchChecked());
        orderPush.getItemSwitch().performClick();
        assertNotEquals(was, AppPreferences.isOrderPushEnabled());
    }

    @Test
    public void aboutUsCopiesTheWechatAccountAndOpensTheOfficialSite() throws Exception {
        app.click(R.id.settings_item_about_us);
        // The about page shows the version with a "Version " prefix.
        assertEquals("Version 1.0.0", app.text(R.id.settings_about_us_app_version_tv));
        app.click(R.id.settings_about_us_youzan_wechat_account);
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the account name as the first item of the primary clip.
        assertEquals("example_official_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(R.id.settings_about_us_youzan_official_web);
        // The official site opens in the app's own web view screen.
        assertTrue(app.follow() instanceof CustomWebViewActivity);
    }
}
