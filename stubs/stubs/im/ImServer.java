// Stand-in for the IM socket server (im-app.example:7071) that com.dornevik.imsdk talks to.
package stubs.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small IM server on a loopback port, speaking the SDK's line protocol (one JSON object a line;
 * requests {payload, type, channel, requestId, content}, answers {type, status, code, requestId,
 * ownerId, data} with data as JSON text). It keeps users, conversations and messages in memory:
 * type 7 authenticates a session token (a second login of the same user kicks the first with a
 * type 9), 1 is the heartbeat, 3 lists conversations, 4 sends a message (acked to the sender and
 * pushed as type 11 to the other party), 5 re-pushes missed messages, 12 counts unread messages,
 * 13 opens a conversation with a shop or a customer, 14 marks it read (the app sends it when a chat
 * opens or a conversation is tapped), 19 deletes a conversation from the user's list (a new
 * message brings it back), 46 and 2 return history. Requests other than 7 before authentication are refused (code 7).
 * The app is pointed here by the setting {@code pifa.im} ("host:port").
 */
public final class ImServer {

    static final Gson GSON = new Gson();

    /** A user the server knows: a shop's staff (kdtId set) or a buyer. */
    public static final class User {
        final String id;
        final String nickname;
        final String avatar;
        final String kdtId;
        final List<JsonObject> inbox = new ArrayList<>();

        User(String id, String nickname, String avatar, String kdtId) {
            this.id = id;
            this.nickname = nickname;
            this.avatar = avatar;
            this.kdtId = kdtId;
        }
    }

    static final class Conversation {
        final String id;
        final User shop;
        final User buyer;
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
        /** The users who deleted it from their list since its last message. */
        final Set<String> deletedBy = new HashSet<>();
        long updateTime;

        Conversation(String id, User shop, User buyer) {
            this.id = id;
            this.shop = shop;
            this.buyer = buyer;
        }

        User other(User user) {
            return user == shop ? buyer : shop;
        }
    }

    final class Connection implements Runnable {
        final Socket socket;
        final Writer writer;
        User user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        handle(this, line.trim());
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                connections.remove(this);
                close();
            }
        }

        synchronized void send(int type, int code, String requestId, String data) {
            JsonObject answer = new JsonObject();
            answer.addProperty("type", type);
            answer.addProperty("status", code == 0 ? 0 : 1);
            answer.addProperty("code", code);
            answer.addProperty("requestId", requestId);
            answer.addProperty("ownerId", user == null ? null : user.id);
            answer.addProperty("data", data);
            try {
                writer.write(GSON.toJson(answer) + "\n");
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final ServerSocket server;
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private long nextMessageId = 1;

    private ImServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Connection connection = new Connection(server.accept());
                    connections.add(connection);
                    Thread thread = new Thread(connection, "im-connection");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on a loopback port (0: any free one). */
    public static ImServer start(int port) throws IOException {
        return new ImServer(port);
    }

    /** The value for the {@code pifa.im} setting. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Connection connection : connections) {
            connection.close();
        }
    }

    /** Registers a session token for a user (kdtId for a shop's account, null for a buyer). */
    public synchronized void addSession(String token, String userId, String nickname, String avatar, String kdtId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User(userId, nickname, avatar, kdtId);
            users.put(userId, user);
        }
        sessions.put(token, user);
    }

    /** The request lines received so far, in order. */
    public List<String> received() {
        return received;
    }

    synchronized void handle(Connection connection, String line) {
        received.add(line);
        JsonObject request;
        try {
            request = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int type = request.has("type") ? request.get("type").getAsInt() : 0;
        String requestId = text(request, "requestId");
        JsonObject content = content(request);
        if (type == 7) {
            User user = content == null ? null : sessions.get(text(content, "token"));
            if (user == null) {
                connection.send(7, 5, requestId, null);
                return;
            }
            for (Connection other : connections) {
                if (other != connection && other.user == user) {
                    other.send(9, 0, null, "{}");
                    other.close();
                }
            }
            connection.user = user;
            connection.send(7, 0, requestId, "{\"system_time\":" + System.currentTimeMillis() + "}");
            return;
        }
        User user = connection.user;
        if (user == null) {
            connection.send(type, 7, requestId, null);
            return;
        }
        try {
            String data = answer(user, type, content);
            connection.send(type, 0, requestId, data);
        } catch (RuntimeException e) {
            // a request the server can't serve: bad input
            connection.send(type, 2, requestId, null);
        }
    }

    private String answer(User user, int type, JsonObject content) {
        switch (type) {
            case 1:
                // the mid the next message will get: the client asks again for any mid between
                // the last one it saw and this one
                return "{\"user_mid\":" + (user.inbox.size() + 1) + "}";
            case 3:
                return conversationList(user, number(content, "offset", 0), number(content, "limit", 20));
            case 4:
                return send(user, content);
            case 5:
                for (JsonElement mid : content.getAsJsonArray("missing_msgs")) {
                    int index = mid.getAsInt() - 1;
                    if (index >= 0 && index < user.inbox.size()) {
                        push(user, user.inbox.get(index));
                    }
                }
                return "{}";
            case 12:
                int unread = 0;
                for (Conversation conversation : conversations.values()) {
                    unread += conversation.unread.getOrDefault(user.id, 0);
                }
                return "{\"unread\":\"" + unread + "\"}";
            case 13:
                return "{\"conversation_id\":\"" + open(user, content).id + "\"}";
            case 14:
                member(user, content).unread.put(user.id, 0); // the app's "read" (chat open, list tap)
                return "{}";
            case 19:
                Conversation deleted = member(user, content);
                deleted.unread.put(user.id, 0);
                deleted.deletedBy.add(user.id);
                return "{}";
            case 2:
            case 46:
                return history(user, content);
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
    }

    private Conversation open(User user, JsonObject content) {
        User shop;
        User buyer;
        if (content != null && content.has("kdt_id")) {
            buyer = user;
            shop = null;
            for (User candidate : users.values()) {
                if (text(content, "kdt_id").equals(candidate.kdtId)) {
                    shop = candidate;
                }
            }
        } else {
            shop = user;
            buyer = users.get(text(content, "fans_id"));
        }
        if (shop == null || buyer == null || shop == buyer) {
            throw new IllegalArgumentException("no such party");
        }
        for (Conversation conversation : conversations.values()) {
            if (conversation.shop == shop && conversation.buyer == buyer) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(String.valueOf(conversations.size() + 1), shop, buyer);
        conversation.updateTime = System.currentTimeMillis();
        conversations.put(conversation.id, conversation);
        return conversation;
    }

    private Conversation member(User user, JsonObject content) {
        Conversation conversation = conversations.get(text(content, "conversation_id"));
        if (conversation == null || (conversation.shop != user && conversation.buyer != user)) {
            throw new IllegalArgumentException("not a member");
        }
        return conversation;
    }

    private String send(User user, JsonObject content) {
        Conversation conversation = member(user, content);
        String text = text(content, "content");
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("empty message");
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", nextMessageId++);
        message.addProperty("msg_type", content.has("msg_type") ? text(content, "msg_type") : "text");
        message.addProperty("conversation_id", conversation.id);
        message.addProperty("sender_id", user.id);
        message.addProperty("sender_nickname", user.nickname);
        message.addProperty("sender_avatar", user.avatar);
        message.addProperty("create_time", System.currentTimeMillis());
        message.addProperty("content", text);
        conversation.messages.add(message);
        conversation.updateTime = message.get("create_time").getAsLong();
        conversation.deletedBy.clear();
        User other = conversation.other(user);
        conversation.unread.merge(other.id, 1, Integer::sum);
        JsonObject pushed = message.deepCopy();
        pushed.addProperty("is_self", false);
        other.inbox.add(pushed);
        pushed.addProperty("user_mid", other.inbox.size());
        push(other, pushed);
        JsonObject ack = message.deepCopy();
        ack.addProperty("is_self", true);
        if (content.has("msg_req_id")) {
            ack.addProperty("msg_req_id", text(content, "msg_req_id"));
        }
        return GSON.toJson(ack);
    }

    private void push(User user, JsonObject message) {
        for (Connection connection : connections) {
            if (connection.user == user) {
                connection.send(11, 0, null, GSON.toJson(message));
            }
        }
    }

    private String conversationList(User user, int offset, int limit) {
        List<Conversation> own = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if ((conversation.shop == user || conversation.buyer == user) && !conversation.deletedBy.contains(user.id)) {
                own.add(conversation);
            }
        }
        own.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        JsonArray list = new JsonArray();
        for (int i = offset; i < own.size() && i < offset + limit; i++) {
            Conversation conversation = own.get(i);
            User other = conversation.other(user);
            JsonObject item = new JsonObject();
            item.addProperty("conversation_id", conversation.id);
            item.addProperty("nickname", other.nickname);
            item.addProperty("avatar", other.avatar);
            item.addProperty("unread", conversation.unread.getOrDefault(user.id, 0));
            JsonObject last = conversation.messages.isEmpty() ? null : conversation.messages.get(conversation.messages.size() - 1);
            item.addProperty("content", last == null ? "" : text(last, "content"));
            item.addProperty("msg_type", last == null ? "text" : text(last, "msg_type"));
            item.addProperty("update_time", conversation.updateTime);
            item.addProperty("kdt_id", conversation.shop.kdtId);
            item.addProperty("user_id", other.id.substring(other.id.indexOf('_') + 1)); // "fans_12" -> buyer 12, as getuserinfo reads it
            list.add(item);
        }
        return GSON.toJson(list);
    }

    private String history(User user, JsonObject content) {
        Conversation conversation = member(user, content);
        long before = number(content, "msg_id", 0);
        int limit = number(content, "limit", 20);
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject message : conversation.messages) {
            if (before <= 0 || message.get("msg_id").getAsLong() < before) {
                older.add(message);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject message : older.subList(Math.max(0, older.size() - limit), older.size())) {
            JsonObject item = message.deepCopy();
            item.addProperty("is_self", user.id.equals(text(message, "sender_id")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("msglist", list);
        JsonArray nickNames = new JsonArray();
        nickNames.add(conversation.other(user).nickname);
        data.add("nick_name_list", nickNames);
        return GSON.toJson(data);
    }

    /** The request's content, read leniently ({limit:20} has unquoted keys); null if none. */
    private static JsonObject content(JsonObject request) {
        String text = text(request, "content");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject json, String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonElement element = json.get(key);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static int number(JsonObject json, String key, int fallback) {
        String value = text(json, key);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key);
        }
    }
}
