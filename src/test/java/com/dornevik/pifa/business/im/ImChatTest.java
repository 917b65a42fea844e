package com.dornevik.pifa.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.business.im.ui.ImageVisibleActivity;
import com.dornevik.pifa.business.im.ui.PushImChatActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.testing.AppDriver;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The seller chats with a buyer (a second SDK client) on the stand-in IM server: IM-02 from the
 * conversation list, the new-message push of IM-01 (a notification in the background), IM-04 (a
 * push opens the chat once the connection is back), IM-07 (an image opens full screen) and the
 * unread rule the list rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private ImTestSupport im;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
        app = new AppDriver();
        im.bindAndKnowSeller();
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        im.stop();
    }

    @Test
    public void sellerAnswersABuyerFromTheConversationList() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.buyerSays(conversation, "Do you have size 42?");
        app.waitForText("Do you have size 42?");
        app.clickText("Lena");
        app.follow();
        app.waitForText("Do you have size 42?");

        app.type(R.id.chat_emojicon_edit, "Yes, in stock");
        app.click(R.id.send_message_btn);
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("\"Yes, in stock\""));
        assertTrue(app.texts().contains("Yes, in stock"));
        assertEquals("", app.text(R.id.chat_emojicon_edit));
    }

    @Test
    public void aMessageInTheBackgroundRaisesANotificationThatOpensTheChat() throws Exception {
        app.waitUntil(() -> im.sellerConnected());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String conversation = im.buyerOpensConversation(app);
        im.buyerSays(conversation, "Still open today?");

        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lena:Still open today?", shadowOf(shown).getContentText().toString());
        app.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(app.screen instanceof ImChatActivity);
        app.waitForText("Still open today?");
    }

    @Test
    public void readingAConversationClearsItsUnreadCount() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.buyerSays(conversation, "Hello?");
        app.waitForText("Hello?");
        Activity home = app.screen;
        app.clickText("Lena");
        app.follow();
        app.waitForText("Hello?");

        // back on the home, which asks the server for its conversations again
        app.screen = home;
        int asked = im.requests(3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        app.waitUntil(() -> im.requests(3) > asked);
        Thread.sleep(500);
        app.waitForText("Hello?");
        assertFalse(home.findViewById(R.id.customer_unread_count).isShown());
    }

    @Test
    public void aPushOpensTheChatOnceTheConnectionIsBack() throws Exception {
        app.waitUntil(() -> im.sellerConnected());
        ImClient.closeConnection(); // as when the push wakes an app whose connection is gone
        String conversation = im.buyerOpensConversation(app);
        im.buyerSays(conversation, "Are you there?");
        String payload = "{\"uri\":\"im.new.message\",\"content\":\"Are you there?\",\"params\":{"
                + "\"sender_kdt_id\":\"0\",\"receiver_kdt_id\":\"" + ShopPreferences.getShopId() + "\","
                + "\"conversation_id\":\"" + conversation + "\",\"nickname\":\"Lena\",\"content\":\"Are you there?\"}}";
        app.app.sendBroadcast(new Intent("com.igexin.sdk.action.pifa").setPackage(app.app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        app.idle();

        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lena:Are you there?", shadowOf(shown).getContentText().toString());
        app.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(app.screen instanceof PushImChatActivity);
        app.waitForText("Are you there?");
    }

    @Test
    public void anImageFromTheBuyerOpensFullScreen() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        String image = app.gateway.url() + "/img/shoe.png";
        im.buyerSends(conversation, "image", image);
        app.waitForText(app.app.getString(R.string.im_msg_type_image));
        app.clickText("Lena");
        app.follow();
        ListView rows = (ListView) app.waitFor(R.id.im_chat_list);
        app.waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.chat_detail_content_image_background).performClick();
        app.follow();
        assertTrue(app.screen instanceof ImageVisibleActivity);
        assertEquals(image, app.screen.getIntent().getStringExtra("im_image_url"));
        app.waitFor(R.id.image_container);
    }
}
