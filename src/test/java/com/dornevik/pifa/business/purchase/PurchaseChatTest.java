/*
 * Runs a buyer's chat with a shop against a local ImServer. setUp starts the server, points the
 * app at it through the pifa.im system property, binds a Robolectric CommunicationService and
 * initializes ImSdk; tearDown stops the shop client and the server, clears the property and stops
 * the app. The class is the ConnectionCallback of a second client, shop: onConnected authenticates
 * it, onAuthSuccess sets shopIn, and onMessageReceived records each message in shopGot. The test
 * signs a buyer in, lets the shop open a conversation and write, checks the market-group screen,
 * then opens the conversation and answers.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.annotations.DisconnectType;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.manager.CommunicationManager;
import com.dornevik.imsdk.service.CommunicationService;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.business.im.ui.PurchaseImConversationActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.view.PurchaseCommonWebFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketGroupActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewFragment;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.im.ImServer;

/** PURCHASE-05, 06, 08, 09: the local business circle (goods page, unread count, message icon), the buyer's conversations and a chat with a shop. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseChatTest implements ConnectionCallback {
    private AppDriver app;
    private ImServer im;
    /** The shop's staff on a second IM client; what it received: {type, data}. */
    private final CommunicationManager shop = new CommunicationManager(RuntimeEnvironment.getApplication());
    /**
     * Written by the callback and read by the test through shopGot(int); the copy-on-write list
     * lets the test iterate while messages arrive.
     */
    private final List<String[]> shopGot = new CopyOnWriteArrayList<>();
    /**
     * Set from the callback and polled by waitUntil; volatile makes the write visible to the
     * polling thread.
     */
    private volatile boolean shopIn;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        im = ImServer.start(0);
        System.setProperty("pifa.im", im.address());
        CommunicationService service = Robolectric.setupService(CommunicationService.class);
        shadowOf(app.app).setComponentNameAndServiceForBindService(
                new ComponentName(app.app, CommunicationService.class), service.onBind(new Intent()));
        ImSdk.getInstance().initialize(app.app);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
        im.stop();
        System.clearProperty("pifa.im");
        app.stop();
    }

    /**
     * Returns the data of the latest message of that type, since later matches overwrite earlier
     * ones; null if none came.
     */
    private String shopGot(int type) {
        String data = null;
        for (String[] item : shopGot) {
            data = item[0].equals(String.valueOf(type)) ? item[1] : data;
        }
        return data;
    }

    @Test
    public void buyerReadsAShopsMessageAndAnswers() throws Exception {
        // the IM server knows the buyer's session as soon as the app holds it (the real one asks the account service)
        Thread watcher = new Thread(() -> {
            // Polls every 5 ms, up to 12 000 times, until the app holds a non-empty session id.
            for (int i = 0; i < 12_000 && (UserStorage.getSessionId() == null || UserStorage.getSessionId().isEmpty()); i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Runs once the loop ends, whether the id appeared or the limit ran out, and registers
            // the buyer's session as buyer_1.
            im.addSession(UserStorage.getSessionId(), "buyer_1", "Mia", "", null);
        });
        // A daemon thread does not keep the test JVM alive if it is still waiting.
        watcher.setDaemon(true);
        watcher.start();
        BuyerSignIn.signInBuyer(app, "13600000004", "abcd1234");
        app.waitUntil(ImSdk.getInstance()::isConnected);

        im.addSession("shop-token", "shop_1", "Harbour Wholesale", "", "100");
        shop.setConnectionCallback(this);
        ChannelType channel = new ChannelType();
        channel.setName("pf");
        // Connecting leads to onConnected, which authenticates; the wait below holds until
        // onAuthSuccess has run.
        shop.connect("im-app.example", 7071, new ChannelType[]{channel});
        app.waitUntil(() -> shopIn);
        // A type 13 request for buyer_1; its reply carries the conversation id used to send the
        // message.
        shop.sendLegacyRequest("{fans_id:buyer_1}", 13, "", "pf", null);
        app.waitUntil(() -> shopGot(13) != null);
        String cid = JsonParser.parseString(shopGot(13)).getAsJsonObject().get("conversation_id").getAsString();
        // Type 4 sends the message that later shows as the buyer's unread count of 1.
        shop.sendLegacyRequest("{\"conversation_id\":\"" + cid + "\",\"content\":\"New scarves in\"}", 4, "", "pf", null);

        app.start(new Intent(app.app, PurchaseMarketGroupActivity.class)
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS, "http://wholesale.example/market/group")
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_RANK, "http://wholesale.example/market/rank"));
        // the goods page is handed the signed-in buyer
        WebView goods = (WebView) app.waitFor(R.id.web_view);
        // The goods page URL must carry the signed-in buyer's phone number in its JSON.
        app.waitUntil(() -> String.valueOf(shadowOf(goods).getLastLoadedUrl()).contains("\"telephone\":\"13600000004\""));
        // the bar's two tabs share its width, titled in a visible colour; the rank tab shows the rank page
        TextView group = (TextView) app.waitForText(PurchaseConstants.localBusinessCircleName);
        // An alpha of 0 would make the tab title invisible.
        assertNotEquals(0, Color.alpha(group.getCurrentTextColor()));
        View rankTab = app.waitFor(R.id.rb_tab_purchase_rank);
        assertTrue(rankTab.getWidth() > 0);
        // Both tabs must have the same width within one pixel.
        assertEquals(app.waitFor(R.id.rb_tab_purchase_group).getWidth(), rankTab.getWidth(), 1);
        app.clickText(app.app.getString(R.string.purchase_tab_rank));
        // The rank page fragment is tagged with the fragment class's simple name followed by the
        // tab's id.
        CustomWebViewFragment rank = (CustomWebViewFragment) ((FragmentActivity) app.screen).getSupportFragmentManager()
                .findFragmentByTag(PurchaseCommonWebFragment.class.getSimpleName() + R.id.rb_tab_purchase_rank);
        assertTrue(rank.getWebView().isShown());
        app.waitUntil(() -> "1".equals(app.text(R.id.msg_count)));
        // the message entry shows an icon beside its count
        assertNotNull(AppDriver.find(app.waitFor(R.id.img_msg_view), ImageView.class).getDrawable());
        app.click(R.id.img_msg_view);
        assertEquals(PurchaseImConversationActivity.class, app.follow().getClass());
        app.waitForText("New scarves in");
        app.waitForText("Harbour Wholesale");
        ListView conversations = (ListView) app.waitFor(R.id.load_more_list_view);
        // The only conversation is in row 0.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        assertEquals(PurchaseImChatActivity.class, app.follow().getClass());
        app.waitForText("New scarves in");
        app.type(R.id.chat_emojicon_edit, "Ten please");
        app.click(R.id.send_message_btn);
        // The buyer's answer reaches the shop as a type 11 message whose content is checked.
        app.waitUntil(() -> shopGot(11) != null);
        assertEquals("Ten please", JsonParser.parseString(shopGot(11)).getAsJsonObject().get("content").getAsString());
    }

    @Override
    public void onMessageReceived(int type, String requestId, String channelId, String data, int code) {
        // Stored as {type, data} for shopGot(int) to search.
        shopGot.add(new String[]{String.valueOf(type), data});
    }

    @Override
    public void onMessageError(int type, String channelId, String data, int code) {
    }

    @Override
    public void onAuthSuccess() {
        shopIn = true;
    }

    @Override
    public void onDisconnect(DisconnectType type) {
    }

    @Override
    public void onConnected() {
        // Authenticates as soon as the socket is up; success then arrives in onAuthSuccess.
        shop.auth("shop-token");
    }
}
