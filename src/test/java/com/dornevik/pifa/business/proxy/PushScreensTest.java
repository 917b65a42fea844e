/*
 * Checks what the app does with broadcasts from its push service. setUp signs a seller in and
 * keeps the shadow NotificationManager, whose posted notifications the tests inspect. push sends
 * action 10001 with a UTF-8 JSON payload to the app's own package, then idles so the receiver has
 * run before any assertion. The tests cover client-id registration (action 10002), order notices
 * gated by the order-push preference, one notification per web notice, a notice without a page,
 * and a kick-off that signs the user out and leads to the guide.
 */
package com.dornevik.pifa.business.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.proxy.ui.ProxyActivity;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.dornevik.pifa.start.SignedIn;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.app.util.AccountPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import stubs.gateway.AccountEndpoints;

/** SMA-19 push messages and SMA-21 notifications: what the push service hands the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {

    private AppDriver app;
    /**
     * Shadow of the app's notification service; size and the lists it returns reflect what the app
     * has posted.
     */
    private ShadowNotificationManager notices;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        SignedIn.seller(app, "13800000061", "abcd1234");
        notices = shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** As the push service delivers a message to the app's receiver. */
    private void push(String payload) {
        // setPackage keeps the broadcast inside the app, so only its own receiver gets it.
        app.app.sendBroadcast(new Intent("com.igexin.sdk.action.pifa").setPackage(app.app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        app.idle();
    }

    @Test
    public void theClientIdIsRegisteredAndANewOrderIsNotifiedWhileOrderPushIsOn() throws Exception {
        app.app.sendBroadcast(new Intent("com.igexin.sdk.action.pifa").setPackage(app.app.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", "cid-61"));
        // Registration goes through the gateway after the broadcast, so the test waits until the
        // stub knows the client id.
        app.waitUntil(() -> app.part(AccountEndpoints.class).device("cid-61") != null);
        assertEquals("gpns", app.part(AccountEndpoints.class).device("cid-61").get("type"));

        String order = "{\"uri\":\"trade.order.new\",\"content\":\"New order E1001\",\"params\":{\"order_no\":\"E1001\"}}";
        // With order push off the same payload must post nothing; it is then switched on and sent
        // again.
        AppPreferences.setOrderPushEnabled(false);
        push(order);
        assertEquals(0, notices.size());
        AppPreferences.setOrderPushEnabled(true);
        push(order);
        // Looks up the notification posted with id 2, the one the enabled order push produced.
        Notification notice = notices.getNotification(2);
        assertEquals("New order E1001", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(TradeManageActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void eachWebNoticeOpensItsOwnPage() throws Exception {
        for (String n : new String[]{"1", "2"}) {
            // Notice n carries content "n" and URL ending in n, so each notification's text tells
            // which URL it must open.
            push("{\"uri\":\"notice_center?role=shop\",\"content\":\"" + n + "\",\"params\":{\"url\":\"https://notice.example/" + n + "\"}}");
        }
        // Two notices give two notifications, not one replaced by the other.
        assertEquals(2, notices.size());
        for (Notification notice : notices.getAllNotifications()) {
            String url = shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("web_url");
            // The URL must start with the notice URL for that notification's own text, so "1"
            // opens its page and "2" opens its own.
            assertTrue(url, url.startsWith("https://notice.example/" + notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
    }

    @Test
    public void aPushWithoutAPageIsStillNotified() throws Exception {
        push("{\"uri\":\"shop.notice\",\"content\":\"Sale today\",\"params\":{}}");
        assertEquals(1, notices.size());
        assertEquals("Sale today", notices.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aKickOffLogsOutAndLeadsToTheGuide() throws Exception {
        push("{\"uri\":\"kick.off.login\",\"content\":\"Signed in on another phone\",\"params\":{}}");
        // The kick-off leaves the proxy screen in front and the account signed out.
        assertTrue(app.follow() instanceof ProxyActivity);
        assertTrue(!AccountPrefs.isLogined(app.app));
        // the app is in front: the message shows in a dialog whose button leads to the guide
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(app.follow() instanceof GuideActivity);
    }
}
