/*
 * Static entry point for the IM connection. It opens the socket through the ImSdk singleton and
 * builds each request as a hand-written JSON string with a numeric request type. Listener
 * registration is handed to the ImSdkListenerImpl singleton, whose handlers turn server replies
 * into callbacks. connectToServer must run first, because it alone sets the static channelCode
 * that every later request carries. Most requests pass through sendToServer, which starts the SDK
 * instead of sending when the link is down; sendMessage uses the SDK's typed send instead. Apart
 * from sendMessage's FullCallback, results reach callers only through the listeners.
 */
package com.dornevik.pifa.business.im.client;

import com.google.gson.Gson;
import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.business.callback.FullCallback;
import com.dornevik.imsdk.interfaces.JsonResultCallback;
import com.dornevik.imsdk.model2.UploadParams;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * ImClient
 *
 * @desc IM连接与请求的入口
 */
public class ImClient {

    /**
     * The singleton whose mListeners map is iterated by the response handlers, so addListener and
     * removeListener here edit the set of callbacks that get notified.
     */
    private static ImSdkListenerImpl listener = ImSdkListenerImpl.getInstance();
    /**
     * Set only in connectToServer, and only when a new connection is made. It stays null until the
     * first connect and keeps its old value while already connected.
     */
    private static String channelCode;

    //连接服务器
    public static void connectToServer() {
        // Returns without connecting unless a user is logged in with a non-empty session id, the
        // same id onConnected later uses to authenticate.
        if (!UserStorage.isLoggedIn() || StringUtils.isEmpty(UserStorage.getSessionId())) {
            return;
        }

        boolean isSdkConnected = ImSdk.getInstance().isConnected();
        if (!isSdkConnected) {

            // The channel is chosen only on a fresh connection: a purchased account uses "ls", any
            // other "pf". A change in purchase state takes effect only after the connection is
            // closed and reopened.
            if (UserStorage.isPurchased()) {
                channelCode = "ls";
            } else {
                channelCode = "pf";
            }

            ChannelType[] channelType = {new ChannelType()};
            channelType[0].setName(channelCode);
            ImSdk.getInstance().connect("im-app.example", 7071,
                    channelType);
        }

    }

    //会话列表
    public static void requestConversationList(int offset) {
        String requestId = null;
        // Page size is fixed at 20 and the offset is inserted as is, e.g. offset 40 yields
        // {limit:20,offset:40}; type 3 is the number onMessageReceived routes to
        // handleConversationList.
        String content = "{limit:20,offset:" + offset + "}";
        sendToServer(content, 3, requestId, channelCode, null);
    }

    /**
     * The singleton ignores null and keys listeners by hashCode, so adding one listener twice
     * keeps a single entry.
     */
    public static void addListener(ImEventListener listener) {
        ImClient.listener.addListener(listener);
    }

    //发送消息
    public static void sendMessage(MessageEntity entity, FullCallback callback) {

        // Credentials are read fresh on each send: the two ApiKeys values, the current shop id and
        // the session id.
        UploadParams params = new UploadParams(ApiKeys.keyPrimary
                , ApiKeys.keySecondary, ShopPreferences.getShopId(), UserStorage
                .getSessionId());

        // Copies the entity field by field; sendTime reuses the creation time, so the two are
        // always equal.
        ChatMessageModel model = new ChatMessageModel();
        model.createTime = entity.getCreateTime();
        model.conversationId = entity.getConversationId();
        model.content = entity.getContent();
        model.sendTime = entity.getCreateTime();
        model.msgType = entity.getMsgType();
        model.avatar = entity.getSenderAvatar();
        model.nickname = entity.getSenderNickname();
        model.isSelf = entity.isSelf();

        // Unlike the request helpers, this goes straight to ImSdk.send with no connection check
        // and passes the caller's callback through.
        ImSdk.getInstance().send(model, channelCode, params, callback);
    }

    public static void sendMessageJson(MessageEntity message, String uuid) {
        // Serializes the whole entity with Gson as a type-4 request with uuid as the request id;
        // like every sendToServer call it is not kept if the link is down.
        sendToServer(new Gson().toJson(message), 4, uuid, channelCode, null);
    }


    //marks the conversation read on the server
    public static void markConversationRead(String conversationId) {
        String requestId = null;
        // The id is placed between quotes without escaping, so it must not contain quotes or
        // backslashes; action 14 replies go to an empty handler and reach no listener.
        String params = "{\"conversation_id\":\"" + conversationId + "\"}";
        sendToServer(params, 14, requestId, channelCode, null);
    }

    //发起消息历史记录请求
    public static void requestConversationHistory(String conversationId, int msgId) {
        String requestId = null;
        // Every value is sent as a JSON string, e.g. conversationId c1 and msgId 0 give
        // {"conversation_id":"c1","msg_id":"0","limit":"20"}.
        String params = "{\"conversation_id\":\"" + conversationId + "\",\"msg_id\":\"" + msgId + "\",\"limit\":\"20\"}";
        sendToServer(params, 46, requestId, channelCode, null);
    }

    //send到server，未连接时重连
    private static void sendToServer(String content, int requestType, String requestId, String channelCode,
                                     JsonResultCallback callback) {
        // When disconnected it only calls reconnect; the content is neither sent nor stored, so
        // the request has to be issued again after the link is up.
        if (!isConnected()) {
            reconnect();
        } else {
            ImSdk.getInstance().sendLegacyRequest(content, requestType, requestId, channelCode, callback);
        }
    }

    //断开连接
    public static void closeConnection() {
        // Stops the SDK; channelCode keeps its value for the next connect.
        ImSdk.getInstance().stop();
    }

    //requests the conversation with this shop; its id comes back through onReceiveConversationId
    public static void requestConversationByShop(String shopId) {
        // Unlike the sendToServer path, nothing happens when disconnected: no request and no
        // reconnect. shopId is inserted unquoted, e.g. 123 gives {kdt_id:123}.
        if (ImSdk.getInstance().isConnected()) {
            String content = "{kdt_id:" + shopId + "}";
            sendToServer(content, 13, null, channelCode, null);
        }
    }

    //移除回调
    public static void removeListener(ImEventListener listener) {
        ImClient.listener.removeListener(listener);
    }

    //requests the conversation with this customer; its id comes back through onReceiveConversationId
    public static void requestConversationByFans(String fansId) {
        // Same type 13 and same disconnected behaviour as requestConversationByShop, keyed by
        // fans_id instead.
        if (ImSdk.getInstance().isConnected()) {
            String content = "{fans_id:" + fansId + "}";
            sendToServer(content, 13, null, channelCode, null);
        }
    }

    //是否连接
    public static boolean isConnected() {
        return ImSdk.getInstance().isConnected();
    }

    /**
     * Calls start, not connect, so connectToServer's login check and channel choice are skipped.
     */
    public static void reconnect() {
        ImSdk.getInstance().start();
    }

    //deletes the conversation from the user's list
    public static void deleteConversation(String conversationId) {
        // Type 19 success reaches listeners as onDeleteConversationSuccess, with no reply payload
        // parsed.
        String content = "{\"conversation_id\":\"" + conversationId + "\"}";
        sendToServer(content, 19, null,
                ImClient.channelCode, null);
    }

    //请求用户会话
    public static void requestUserConversations() {
        if (ImSdk.getInstance().isConnected()) {
            // Sends the admin id unquoted under type 12, the number onMessageReceived handles as
            // an unread count reply.
            String content = "{user_id:" + UserStorage.getAdminId() + "}";
            sendToServer(content, 12, null,
                    ImClient.channelCode, null);
        }
    }

}
