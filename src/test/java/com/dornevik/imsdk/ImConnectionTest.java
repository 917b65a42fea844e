/*
 * Drives the IM SDK end to end against an ImServer started on a free port, whose address goes into
 * the pifa.im system property before any client connects. Each client is an Events recorder that
 * receives the SDK's ConnectionCallback reports and, on onConnected, authenticates with its token.
 * Tests poll those records with await, which keeps idling the Robolectric main looper. Clients are
 * built either directly on a CommunicationManager or through ImSdk bound to CommunicationService,
 * and tearDown stops every one of them before stopping the server.
 */
package com.dornevik.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.annotations.DisconnectType;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.interfaces.ImRequestCallback;
import com.dornevik.imsdk.manager.CommunicationManager;
import com.dornevik.imsdk.service.CommunicationService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/** Two SDK clients against the stand-in IM server on a loopback port (setting pifa.im). */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionTest {

    /** What the SDK reports to the app, as the app's ConnectionCallback receives it. */
    static class Events implements ConnectionCallback {
        final String token;
        final ImRequestCallback client;
        /**
         * Each received message as {type, request id, data}, in arrival order.
         */
        final List<String[]> sent = new ArrayList<>();
        /**
         * Each error as {type, code}, searched by hasError.
         */
        final List<int[]> errors = new ArrayList<>();
        boolean authenticated;
        boolean disconnected;

        Events(String token, ImRequestCallback client) {
            this.token = token;
            this.client = client;
            // Registering in the constructor means callbacks are in place before connect is ever
            // called.
            client.setConnectionCallback(this);
        }

        @Override
        public void onMessageReceived(int type, String requestId, String channelId, String data, int code) {
            // The type is stored as a string so it fits in one String[] with the request id and
            // data; the result code is dropped.
            sent.add(new String[]{String.valueOf(type), requestId, data});
        }

        @Override
        public void onMessageError(int type, String channelId, String data, int code) {
            // Only the type and code are kept; the channel and data of an error are not checked by
            // any test.
            errors.add(new int[]{type, code});
        }

        @Override
        public void onAuthSuccess() {
            authenticated = true;
        }

        @Override
        public void onDisconnect(DisconnectType type) {
            disconnected = true;
        }

        /**
         * Authentication therefore follows every connect and reconnect, which lets the reconnect
         * test see authenticated turn true again.
         */
        @Override
        public void onConnected() {
            // the app authenticates when the connection is up
            client.auth(token);
        }

        /**
         * Returns the first payload of that type, not the latest, so a repeated type only shows
         * its earliest reply here.
         */
        String data(int type) {
            for (String[] s : sent) {
                if (s[0].equals(String.valueOf(type))) {
                    return s[2];
                }
            }
            return null;
        }

        void connect() {
            ChannelType channel = new ChannelType();
            channel.setName("pf");
            // Connects with the single channel named pf, the channel every request in these tests
            // names.
            client.connect("im-app.example", 7071, new ChannelType[]{channel});
        }
    }

    private ImServer server;
    private final List<Events> clients = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port; its real address is then published through
        // pifa.im.
        server = ImServer.start(0);
        System.setProperty("pifa.im", server.address());
        // The seller session carries 100, the same value the buyer later sends as kdt_id in the
        // type-13 request whose reply holds a conversation_id. The buyer session has null there.
        server.addSession("seller-token", "u1", "Shop owner", "", "100");
        server.addSession("buyer-token", "u2", "Buyer", "", null);
    }

    @After
    public void tearDown() throws Exception {
        for (Events events : clients) {
            events.client.stop();
        }
        server.stop();
        // Clearing the property keeps this server's address out of later tests in the same JVM.
        System.clearProperty("pifa.im");
    }

    private Events client(String token) {
        return client(token, new CommunicationManager(RuntimeEnvironment.getApplication()));
    }

    /** A client through the app's entry point: ImSdk binds CommunicationService as the app does. */
    private Events sdkClient(String token) throws InterruptedException {
        // Robolectric builds the service, and the shadow application answers a bindService for
        // that component with the service's binder, so ImSdk.initialize can bind in the test.
        CommunicationService service = Robolectric.setupService(CommunicationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommunicationService.class),
                service.onBind(new Intent()));
        final boolean[] bound = {false};
        // The state listener sets bound once the binding reports it; await waits for this before a
        // client is built on ImSdk.
        ImSdk.getInstance().setStateListener(state -> bound[0] = state);
        ImSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        await(() -> bound[0]);
        return client(token, ImSdk.getInstance());
    }

    private Events client(String token, ImRequestCallback sdk) {
        Events events = new Events(token, sdk);
        clients.add(events);
        events.connect();
        return events;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 15 seconds. Each round runs pending main-looper tasks so posted work
        // proceeds, then sleeps 20 ms. A last idle and the assert fail the test with "timed out"
        // if the condition never held.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void messageReachesOtherPartyAndHistoryReturnsIt() throws Exception {
        // One client goes through ImSdk and one straight through CommunicationManager, so both
        // paths take part in the same exchange.
        Events seller = sdkClient("seller-token");
        Events buyer = client("buyer-token");
        await(() -> seller.authenticated && buyer.authenticated);

        // The conversation_id from this reply is reused for the send and for the history query.
        buyer.client.sendLegacyRequest("{kdt_id:100}", 13, "", "pf", null);
        await(() -> buyer.data(13) != null);
        String cid = JsonParser.parseString(buyer.data(13)).getAsJsonObject().get("conversation_id").getAsString();

        buyer.client.sendLegacyRequest("{\"conversation_id\":\"" + cid + "\",\"msg_type\":\"text\",\"content\":\"hello\"}",
                4, "1700000000000", "pf", null);
        // Type 4 is the sender's reply; type 11 is what the server pushes to the other party.
        await(() -> buyer.data(4) != null && seller.data(11) != null);
        assertEquals("1700000000000", buyer.sent.get(buyer.sent.size() - 1)[1]);
        JsonObject pushed = JsonParser.parseString(seller.data(11)).getAsJsonObject();
        assertEquals("hello", pushed.get("content").getAsString());
        assertEquals(cid, pushed.get("conversation_id").getAsString());
        // The seller is not the sender, so the pushed copy has is_self false.
        assertFalse(pushed.get("is_self").getAsBoolean());

        // Type 3 lists conversations and type 46 fetches the history of cid from msg_id 0, up to
        // 20 messages.
        seller.client.sendLegacyRequest("{limit:20,offset:0}", 3, "", "pf", null);
        seller.client.sendLegacyRequest("{\"conversation_id\":\"" + cid + "\",\"msg_id\":\"0\",\"limit\":\"20\"}", 46, "", "pf", null);
        await(() -> seller.data(3) != null && seller.data(46) != null);
        JsonObject conversation = JsonParser.parseString(seller.data(3)).getAsJsonArray().get(0).getAsJsonObject();
        // The single unread message is the one just sent, and the nickname is the buyer session's.
        assertEquals(1, conversation.get("unread").getAsInt());
        assertEquals("Buyer", conversation.get("nickname").getAsString());
        JsonArray history = JsonParser.parseString(seller.data(46)).getAsJsonObject().getAsJsonArray("msglist");
        assertEquals(1, history.size());
        assertEquals("hello", history.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void autoConnectReconnectsWhenTheNetworkComesBack() throws Exception {
        Events seller = sdkClient("seller-token");
        await(() -> seller.authenticated);
        // Auto connect is switched on before stop, and authenticated is reset, so only a fresh
        // authentication after the broadcast can pass the final await.
        ImSdk.getInstance().setAutoConnect(true);
        ImSdk.getInstance().stop();
        seller.authenticated = false;
        await(() -> !ImSdk.getInstance().isConnected());

        // The connectivity broadcast is what prompts the reconnect; onConnected then authenticates
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> seller.authenticated && ImSdk.getInstance().isConnected());
    }

    @Test
    public void requestsBeforeAuthAndBadTokensAreRefused() throws Exception {
        // This token has no session on the server.
        Events stranger = client("no-such-token");
        // Sent before any authentication: the SDK must answer with error 1005 for type 3. The loop
        // below shows that no type-3 frame ever reached the server.
        stranger.client.sendLegacyRequest("{limit:20,offset:0}", 3, "", "pf", null);
        await(() -> hasError(stranger, 3, 1005));
        // Authentication with the unknown token ends in a type-7 error with code 5, and
        // authenticated stays false.
        await(() -> hasError(stranger, 7, 5));
        assertFalse(stranger.authenticated);
        for (String line : server.received()) {
            assertFalse(line, line.contains("\"type\":3"));
        }
    }

    @Test
    public void secondLoginKicksTheFirst() throws Exception {
        // Same token twice: the second client must authenticate, and the first must get
        // onDisconnect.
        Events first = client("buyer-token");
        await(() -> first.authenticated);
        Events second = client("buyer-token");
        await(() -> second.authenticated && first.disconnected);
    }

    @Test
    public void serverErrorsReachTheCaller() throws Exception {
        Events buyer = client("buyer-token");
        await(() -> buyer.authenticated);
        // a conversation the buyer is no member of
        buyer.client.sendLegacyRequest("{\"conversation_id\":\"99\",\"content\":\"x\"}", 4, "", "pf", null);
        // The server answers with code 2, and that code must reach the buyer's onMessageError.
        await(() -> hasError(buyer, 4, 2));
    }

    @Test
    public void messagesSentWhileOfflineArriveAfterReconnecting() throws Exception {
        // Both clients are direct. The seller sees message one and goes offline, and a new seller
        // client with the same token must later be pushed both two and three.
        Events seller = client("seller-token");
        Events buyer = client("buyer-token");
        await(() -> seller.authenticated && buyer.authenticated);
        buyer.client.sendLegacyRequest("{kdt_id:100}", 13, "", "pf", null);
        await(() -> buyer.data(13) != null);
        String cid = JsonParser.parseString(buyer.data(13)).getAsJsonObject().get("conversation_id").getAsString();
        String send = "{\"conversation_id\":\"" + cid + "\",\"content\":\"%s\"}";
        buyer.client.sendLegacyRequest(String.format(send, "one"), 4, "", "pf", null);
        await(() -> seller.data(11) != null);

        // the seller goes away; the last message id it saw is kept
        seller.client.stop();
        buyer.client.sendLegacyRequest(String.format(send, "two"), 4, "", "pf", null);
        buyer.client.sendLegacyRequest(String.format(send, "three"), 4, "", "pf", null);
        // Three type-4 replies mean all three sends were accepted while the seller was away.
        await(() -> buyer.sent.stream().filter(s -> s[0].equals("4")).count() == 3);

        Events back = client("seller-token");
        // The new client starts with no records, so these contents can only come from pushes after
        // it authenticated.
        await(() -> pushed(back).contains("two") && pushed(back).contains("three"));
    }

    /**
     * Contents of every type-11 push, in arrival order.
     */
    private static List<String> pushed(Events events) {
        List<String> contents = new ArrayList<>();
        for (String[] s : events.sent) {
            if (s[0].equals("11")) {
                contents.add(JsonParser.parseString(s[2]).getAsJsonObject().get("content").getAsString());
            }
        }
        return contents;
    }

    /**
     * True if any recorded error has both the given type and code.
     */
    private static boolean hasError(Events events, int type, int code) {
        for (int[] e : events.errors) {
            if (e[0] == type && e[1] == code) {
                return true;
            }
        }
        return false;
    }
}
