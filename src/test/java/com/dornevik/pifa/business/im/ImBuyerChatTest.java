/*
 * Runs a buyer's chat flows against the ImTestSupport peer and the stub gateway. setUp signs a
 * buyer in through the guide's buy path, then calls im.connect with the shop Harbour Wholesale.
 * One test opens a chat through the home page's bridge, sends a message and waits for the peer's
 * reply. The other has the peer send messages while the market tab is open, then follows the
 * unread count through resume, tab switch, a live message and a pull-to-refresh, down to the
 * conversation list. pageAsks and webView reach the page's chrome client directly, and comesBack
 * pauses and resumes the home.
 */
package com.dornevik.pifa.business.im;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.business.im.ui.PurchaseImConversationActivity;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.AccountEndpoints;

/**
 * IM-03: a buyer, signed in through the guide's "I buy", writes to a shop from its page (the message
 * centre's path, IM-05, is purchase's PurchaseChatTest); MAIN-10: the home shows the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBuyerChatTest {
    private ImTestSupport im;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
        app = new AppDriver();
        im.bindAndKnowUser(false);
        app.part(AccountEndpoints.class).createAccount("13600000001", "abcd1234", "buyer");
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        // guide_purchase and then the mask view lead to the buyer login, where phone and password
        // are entered on two separate steps.
        app.click(R.id.guide_purchase);
        app.follow();
        app.click(R.id.mask_view);
        app.follow();
        app.type(R.id.phone_input, "13600000001");
        app.click(R.id.next_step);
        app.type(R.id.password_input, "abcd1234");
        app.click(R.id.login_submit_btn);
        app.follow();
        im.connect(app, "shop_9", "Harbour Wholesale", "9");
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        im.stop();
    }

    @Test
    public void buyerWritesToAShopFromItsPage() throws Exception {
        // Asks the bridge for the message centre of kdt 9, the same shop id given to im.connect.
        pageAsks("{\"page\":\"messageCenter\",\"kdt_id\":\"9\",\"shop_name\":\"Harbour Wholesale\"}");
        assertTrue(app.follow() instanceof PurchaseImChatActivity);
        app.type(R.id.chat_emojicon_edit, "Do you ship today?");
        app.click(R.id.send_message_btn);
        // im.got(11) holds the sent message as JSON; its conversation_id lets the peer answer in
        // the same chat.
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("Do you ship today?"));
        String conversation = JsonParser.parseString(im.got(11)).getAsJsonObject().get("conversation_id").getAsString();
        im.peerSays(conversation, "Yes, before five");
        app.waitForText("Yes, before five");
    }

    @Test
    public void messagesFromAShopShowOnTheBuyersBusinessTab() throws Exception {
        app.click(R.id.rb_tab_purchase_business);
        // The badge is found once and kept; all later checks read this same view.
        TextView badge = (TextView) app.waitFor(R.id.pf_purchase_business_msg_center_layout)
                .findViewById(R.id.pf_purchase_business_msg_center_unread_num_tv);
        app.click(R.id.rb_tab_purchase_market); // the messages come while the market tab is open
        // Sent for this buyer's fans id; the app's answer, got(13), gives the conversation the
        // peer then writes in.
        im.peer.sendLegacyRequest("{fans_id:fans_" + UserStorage.getAdminId() + "}", 13, "", "pf", null);
        app.waitUntil(() -> im.got(13) != null);
        String conversation = JsonParser.parseString(im.got(13)).getAsJsonObject().get("conversation_id").getAsString();
        im.peerSays(conversation, "New scarves in");
        im.peerSays(conversation, "Silk ones too");
        // The count of items starting with "4" that the peer got grows by one per message, to 2
        // here, before the home comes back.
        app.waitUntil(() -> im.peerGot.stream().filter(item -> item[0].equals("4")).count() == 2);
        comesBack();
        app.waitUntil(() -> ((PurchaseActivity) app.screen).getUnreadCount() == 2); // the IM's answer, on the market tab
        app.click(R.id.rb_tab_purchase_business);
        app.waitUntil(() -> badge.isShown() && "2".equals(badge.getText().toString()));
        im.peerSays(conversation, "Wool ones tomorrow");
        app.waitUntil(() -> im.peerGot.stream().filter(item -> item[0].equals("4")).count() == 3); // live, on the tab
        app.waitUntil(() -> badge.isShown() && "3".equals(badge.getText().toString()));
        // Walks up from the badge to the SwipeRefreshLayout that holds it.
        View refresh = badge;
        while (!(refresh instanceof SwipeRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the pull's call
        listener.setAccessible(true);
        // Counts the requests made with 12 before the pull, so the wait can see a new one arrive.
        int asked = im.requests(12);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        SwipeRefreshLayout pulled = (SwipeRefreshLayout) refresh;
        app.waitUntil(() -> im.requests(12) > asked && !pulled.isRefreshing());
        // After the reload the badge still reads 3, so the refresh keeps the live count.
        assertTrue(badge.isShown() && "3".equals(badge.getText().toString()));
        app.click(R.id.pf_purchase_business_msg_center_layout); // the row leads to the chats it counts, and the notices
        assertEquals(PurchaseImConversationActivity.class, app.follow().getClass());
        app.waitForText("Harbour Wholesale");
        app.waitForText("Wool ones tomorrow");
        app.waitFor(R.id.radio_btn_message_member);
    }

    /** The buyer leaves the app and comes back to the home. */
    private void comesBack() {
        // Pause then resume, as leaving the app and returning does.
        getInstrumentation().callActivityOnPause(app.screen);
        getInstrumentation().callActivityOnResume(app.screen);
    }

    /** What the bridge script in the home's page does: a gotoNative prompt to the chrome client. */
    private void pageAsks(String json) {
        // Hands the prompt straight to the page's chrome client with a result listener that does
        // nothing; idle lets the screen it starts open.
        WebView page = webView(app.screen.getWindow().getDecorView());
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "jsbridge:androidJS.gotoNative", json,
                new JsPromptResult(result -> { }));
        app.idle();
    }

    /**
     * Depth-first search returning the first WebView in the tree, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
