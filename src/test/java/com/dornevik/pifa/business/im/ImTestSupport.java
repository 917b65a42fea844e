package com.dornevik.pifa.business.im;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.annotations.DisconnectType;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.manager.CommunicationManager;
import com.dornevik.imsdk.service.CommunicationService;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.gateway.CustomerEndpoints;
import stubs.im.ImServer;

/**
 * The IM side of a chat test: the stand-in IM server (setting pifa.im), the app's signed-in user
 * known to it, the SDK's service bound as a device binds it, and the other party (a buyer, or a
 * shop's staff for a buyer) on a second SDK client.
 */
class ImTestSupport implements ConnectionCallback {
    final ImServer server;
    final CommunicationManager peer = new CommunicationManager(RuntimeEnvironment.getApplication());
    /** What the other party's client received: {type, data}. */
    final List<String[]> peerGot = new CopyOnWriteArrayList<>();
    volatile boolean peerIn;

    ImTestSupport() throws Exception {
        server = ImServer.start(0);
        System.setProperty("pifa.im", server.address());
    }

    void stop() throws Exception {
        peer.stop();
        server.stop();
        System.clearProperty("pifa.im");
    }

    /**
     * Binds the app's SDK service as a device does at the start, and tells the IM server the
     * seller's session (the real one checks it with the account service) as soon as the app holds
     * it and has chosen the shop: before the home connects.
     */
    void bindAndKnowSeller() {
        bindAndKnowUser(true);
    }

    /** As {@link #bindAndKnowSeller}, for a seller (known once the shop is chosen) or a buyer. */
    void bindAndKnowUser(boolean seller) {
        CommunicationService service = Robolectric.setupService(CommunicationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommunicationService.class),
                service.onBind(new Intent()));
        ImSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        Thread watcher = new Thread(() -> {
            for (int i = 0; i < 12_000; i++) {
                String token = UserStorage.getSessionId();
                String shop = ShopPreferences.getShopId();
                if (token != null && !token.isEmpty() && !UserStorage.getAdminId().isEmpty() && !seller) {
                    server.addSession(token, "fans_" + UserStorage.getAdminId(), UserStorage.getNickName(), "", null);
                    return;
                }
                if (token != null && !token.isEmpty() && shop != null && !shop.isEmpty()) {
                    server.addSession(token, "shop_" + UserStorage.getAdminId(), UserStorage.getNickName(), "", shop);
                    return;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Lena's buyer id. */
    String buyerId;

    /** Connects the buyer "Lena", a customer of the shop, and opens her conversation with it. */
    String buyerOpensConversation(AppDriver app) throws Exception {
        buyerId = app.part(CustomerEndpoints.class).addCustomer("Lena", "13900000007", true);
        connect(app, "fans_" + buyerId, "Lena", null);
        peer.sendLegacyRequest("{kdt_id:" + ShopPreferences.getShopId() + "}", 13, "", "pf", null);
        app.waitUntil(() -> got(13) != null);
        return JsonParser.parseString(got(13)).getAsJsonObject().get("conversation_id").getAsString();
    }

    /** Connects the other party's client as this user (kdtId for a shop's staff). */
    void connect(AppDriver app, String userId, String nickname, String kdtId) throws Exception {
        server.addSession("peer-token", userId, nickname, "", kdtId);
        peer.setConnectionCallback(this);
        ChannelType channel = new ChannelType();
        channel.setName("pf");
        peer.connect("im-app.example", 7071, new ChannelType[]{channel});
        app.waitUntil(() -> peerIn);
    }

    /** The app's SDK is signed in to the server (its session was accepted). */
    boolean sellerConnected() {
        for (String line : server.received()) {
            if (line.contains("\"type\":7") && line.contains(UserStorage.getSessionId())) {
                return ImSdk.getInstance().isConnected();
            }
        }
        return false;
    }

    /** How many requests of this type the server has received. */
    int requests(int type) {
        int count = 0;
        for (String line : server.received()) {
            if (line.contains("\"type\":" + type + ",")) {
                count++;
            }
        }
        return count;
    }

    void peerSays(String conversationId, String text) {
        peerSends(conversationId, "text", text);
    }

    void peerSends(String conversationId, String type, String content) {
        peer.sendLegacyRequest("{\"conversation_id\":\"" + conversationId + "\",\"msg_type\":\"" + type
                + "\",\"content\":\"" + content + "\"}", 4, "", "pf", null);
    }

    /** The last data the other party received of this type, or null. */
    String got(int type) {
        String data = null;
        for (String[] item : peerGot) {
            if (item[0].equals(String.valueOf(type))) {
                data = item[1];
            }
        }
        return data;
    }

    /** Taps the row of a list (AdapterView) that shows the text. */
    static void clickRow(AppDriver app, String text) throws Exception {
        View view = app.waitForText(text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        app.idle();
    }

    /** Clicks the row of the shown dialog (a list or button) that holds this text. */
    static void clickInDialog(AppDriver app, String text) {
        View view = AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.idle();
    }

    @Override
    public void onMessageReceived(int type, String requestId, String channelId, String data, int code) {
        peerGot.add(new String[]{String.valueOf(type), data});
    }

    @Override
    public void onMessageError(int type, String channelId, String data, int code) {
    }

    @Override
    public void onAuthSuccess() {
        peerIn = true;
    }

    @Override
    public void onDisconnect(DisconnectType type) {
    }

    @Override
    public void onConnected() {
        peer.auth("peer-token");
    }
}
