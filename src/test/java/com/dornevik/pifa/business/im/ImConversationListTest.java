/*
 * Checks the home's conversation list against what the IM server keeps: opening a chat clears the
 * unread badge, a deleted conversation does not return when the list reloads, and messages written
 * while the app was disconnected appear after a fresh launch. A reload is triggered by pausing and
 * resuming the activity and confirmed by counting type 3 requests at the server. A short sleep
 * follows before the list is checked.
 */
package com.dornevik.pifa.business.im;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.client.ImClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seller's conversation list as the chat keeps it: unread counts, conversations at the start. */
@RunWith(RobolectricTestRunner.class)
public class ImConversationListTest extends SellerImScreens {
    @Test
    public void readingAConversationClearsItsUnreadCount() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Hello?");
        app.waitForText("Hello?");
        // The home is kept, because following into the chat changes app.screen.
        Activity home = app.screen;
        app.clickText("Lena");
        app.follow();
        app.waitForText("Hello?");

        // back on the home, which asks the server for its conversations again
        app.screen = home;
        // The count is taken before the resume, so the wait below sees a new request rather than
        // one from the first load.
        int asked = im.requests(3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        app.waitUntil(() -> im.requests(3) > asked);
        // A request reaching the server does not mean the list has applied the answer, so the test
        // pauses before checking.
        Thread.sleep(500);
        app.waitForText("Hello?");
        assertFalse(home.findViewById(R.id.customer_unread_count).isShown());
    }

    @Test
    public void aConversationDeletedAfterConfirmingStaysOffTheList() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Hello?");
        View row = app.waitForText("Hello?");
        // The text view sits inside the row; climb until the parent is the RecyclerView, because
        // the row takes the long click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ImTestSupport.clickInDialog(app, app.app.getString(R.string.pf_ok));
        // The row must leave the list right after the confirmation.
        app.waitUntil(() -> !app.texts().contains("Hello?"));

        int asked = im.requests(3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.screen);
        app.waitUntil(() -> im.requests(3) > asked);
        Thread.sleep(500);
        // The conversation still being absent after the reload shows the server dropped it too,
        // not only the screen.
        assertFalse(app.texts().contains("Hello?"));
    }

    @Test
    public void conversationsWaitingOnTheServerShowWhenTheAppStarts() throws Exception {
        app.waitUntil(() -> im.sellerConnected());
        // With the seller's connection closed, the buyer's message can only reach the app through
        // the conversations fetched when it starts again from its launcher intent.
        ImClient.closeConnection();
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Written while you were away");
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.click(R.id.rb_tab_customer);
        app.waitForText("Written while you were away");
    }
}
