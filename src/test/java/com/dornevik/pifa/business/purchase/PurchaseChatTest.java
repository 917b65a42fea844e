package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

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
import com.dornevik.pifa.business.purchase.view.PurchaseMarketGroupActivity;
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

/** PURCHASE-05, 08, 09: the local business circle's message icon, the buyer's conversations and a chat with a shop. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseChatTest implements ConnectionCallback {
    private AppDriver app;
    private ImServer im;
    /** The shop's staff on a second IM client; what it received: {type, data}. */
    private final CommunicationManager shop = new CommunicationManager(RuntimeEnvironment.getApplication());
    private final List<String[]> shopGot = new CopyOnWriteArrayList<>();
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
            for (int i = 0; i < 12_000 && (UserStorage.getSessionId() == null || UserStorage.getSessionId().isEmpty()); i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
            im.addSession(UserStorage.getSessionId(), "buyer_1", "Mia", "", null);
        });
        watcher.setDaemon(true);
        watcher.start();
        BuyerSignIn.signInBuyer(app, "13600000004", "abcd1234");
        app.waitUntil(ImSdk.getInstance()::isConnected);

        im.addSession("shop-token", "shop_1", "Harbour Wholesale", "", "100");
        shop.setConnectionCallback(this);
        ChannelType channel = new ChannelType();
        channel.setName("pf");
        shop.subscribe("im-app.example", 7071, new ChannelType[]{channel});
        app.waitUntil(() -> shopIn);
        shop.sendLegacyRequest("{fans_id:buyer_1}", 13, "", "pf", null);
        app.waitUntil(() -> shopGot(13) != null);
        String cid = JsonParser.parseString(shopGot(13)).getAsJsonObject().get("conversation_id").getAsString();
        shop.sendLegacyRequest("{\"conversation_id\":\"" + cid + "\",\"content\":\"New scarves in\"}", 4, "", "pf", null);

        app.start(new Intent(app.app, PurchaseMarketGroupActivity.class)
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS, "http://wholesale.example/market/group")
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_RANK, "http://wholesale.example/market/rank"));
        app.click(R.id.img_msg_view);
        assertEquals(PurchaseImConversationActivity.class, app.follow().getClass());
        app.waitForText("New scarves in");
        app.waitForText("Harbour Wholesale");
        ListView conversations = (ListView) app.waitFor(R.id.load_more_list_view);
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        assertEquals(PurchaseImChatActivity.class, app.follow().getClass());
        app.waitForText("New scarves in");
        app.type(R.id.chat_emojicon_edit, "Ten please");
        app.click(R.id.send_message_btn);
        app.waitUntil(() -> shopGot(11) != null);
        assertEquals("Ten please", JsonParser.parseString(shopGot(11)).getAsJsonObject().get("content").getAsString());
    }

    @Override
    public void onMessageSent(int type, String requestId, String channelId, String data, int code) {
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
    public void onHeartbeat() {
        shop.unsubscribe("shop-token");
    }
}
