/*
 * Checks two paths by which a new message reaches a seller who is not looking at the chat. In the
 * first, the app's process is listed as cached and the IM message itself must raise a
 * notification. In the second, the IM connection is closed and a push broadcast carries the
 * message. Each test reads the notification, checks its text is the nickname and the message
 * joined by a colon, and starts its content intent. It then expects ImChatActivity or
 * PushImChatActivity respectively, showing the message.
 */
package com.dornevik.pifa.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.business.im.ui.PushImChatActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** New messages while the seller is away: the IM push (IM-01) and the push service's (IM-04). */
@RunWith(RobolectricTestRunner.class)
public class ImPushTest extends SellerImScreens {
    @Test
    public void aMessageInTheBackgroundRaisesANotificationThatOpensTheChat() throws Exception {
        app.waitUntil(() -> im.sellerConnected());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.app.getPackageName(), android.os.Process.myPid(), null);
        // Only the app's own process is listed with cached importance, so the app sees itself as
        // not in the foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Still open today?");

        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must appear for the one message.
        app.waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lena:Still open today?", shadowOf(shown).getContentText().toString());
        // Starting the pending intent's saved intent stands in for the user tapping the
        // notification.
        app.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(app.screen instanceof ImChatActivity);
        app.waitForText("Still open today?");
    }

    @Test
    public void aPushOpensTheChatOnceTheConnectionIsBack() throws Exception {
        app.waitUntil(() -> im.sellerConnected());
        ImClient.closeConnection(); // as when the push wakes an app whose connection is gone
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Are you there?");
        // The payload names the signed-in shop as receiver and the conversation just opened, so
        // the notification can lead to that chat.
        String payload = "{\"uri\":\"im.new.message\",\"content\":\"Are you there?\",\"params\":{"
                + "\"sender_kdt_id\":\"0\",\"receiver_kdt_id\":\"" + ShopPreferences.getShopId() + "\","
                + "\"conversation_id\":\"" + conversation + "\",\"nickname\":\"Lena\",\"content\":\"Are you there?\"}}";
        // The broadcast is limited to the app's package and carries the action and the payload as
        // UTF-8 bytes.
        app.app.sendBroadcast(new Intent("com.igexin.sdk.action.pifa").setPackage(app.app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        // Idling runs the receiver and the notification it posts, so the notification is read
        // below without polling.
        app.idle();

        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lena:Are you there?", shadowOf(shown).getContentText().toString());
        app.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(app.screen instanceof PushImChatActivity);
        app.waitForText("Are you there?");
    }
}
