/*
 * Receives the IM SDK's connection callbacks and turns each server reply into calls on the
 * registered ImEventListener objects. onConnected authenticates with the stored session id.
 * onMessageReceived routes by numeric action code, many matching the request types ImClient sends,
 * to handlers that parse the JSON payload with Gson and loop over every listener in mListeners.
 * onMessageError maps failed actions to the matching failure callbacks, except a token error,
 * which is counted toward a restart. Incoming chat messages also raise a sound notification and
 * wake the screen while the app is in the background.
 */
package com.dornevik.pifa.business.im.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.annotations.DisconnectType;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.business.proxy.ui.NotificationHelper;
import com.youzan.mobile.core.utils.AppUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImSdkListenerImpl
 *
 * @desc sdk回调
 */
public class ImSdkListenerImpl implements ConnectionCallback {

    private final String tag = "IMSDKListenerImpl";

    /**
     * Listeners keyed by their hashCode; every handler loops over all entries in HashMap order, or
     * only logs when the map is empty.
     */
    private Map<Integer, ImEventListener> mListeners = new HashMap<>();


    private static ImSdkListenerImpl instance = null;

    /**
     * Counts fd 1005 errors received while connected; see onMessageError.
     */
    private int retryCount = 0;

    /**
     * Lazily creates the instance on first call; ImClient takes its listener registry from here.
     */
    public static ImSdkListenerImpl getInstance() {
        if (instance == null) {
            instance = new ImSdkListenerImpl();
        }
        return instance;
    }

    /**
     * Public, so other instances can exist, each with its own empty listener map.
     */
    public ImSdkListenerImpl() {

    }

    /**
     * Action 4 and 14 read interactiveId, all others the message body; clientMsgId and fd are not
     * read, and unknown actions are ignored.
     */
    @Override
    public void onMessageReceived(int action, String interactiveId,
                                  String clientMsgId, String message, int fd) {
        Logger.d(tag, "message = " + message);
        switch (action) {

            case 7://授权成功
                notifyAuthSuccess();
                break;
            case 11://接收到消息
                handleMessage(message);
                break;
            case 3://会话列表
                handleConversationList(message);
                break;
            case 19://删除会话
                notifyDeleteSuccess();
                break;
            case 46://消息列表
                handleMessageList(message);
                break;
            case 2://历史信息
                // Shares the parser with action 46, so both payloads are read through the msglist
                // and nick_name_list keys.
                handleMessageList(message);
                break;
            case 13://rtcid请求结果
                handleConversationId(message);
                break;
            case 12: //未读消息
                handleUnreadCount(message);
                break;
            case 4://接收到发送消息的结果
                // The send result passes interactiveId, not clientMsgId, to onReceiveSendResult.
                notifySendResult(interactiveId);
                break;
            case 14:
                // Replies to ImClient.markConversationRead's type 14 end here and are not
                // forwarded.
                handleUnusedEvent(interactiveId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageError(int action, String errMsg, String exceptionName, int fd) {
        Logger.d(tag, "receiveError = " + action);
        //连接的token失效，需要重新连接
        if (fd == 1005 && ImClient.isConnected()) {
            // Only on the tenth such error does the count reset and the SDK restart; the first
            // nine reach no listener. Other errors and successes do not reset the count.
            retryCount += 1;
            if (retryCount >= 10) {
                retryCount = 0;
                ImClient.reconnect();
            }
        } else {
            // Other errors become failure callbacks: 2 and 46 history, 13 conversation id, 3 list,
            // 4 passes errMsg on; errors for any other action, such as 12 or 19, are logged only.
            switch (action) {
                case 2:
                case 46:
                    notifyHistoryFailed();
                    break;
                case 13:
                    notifyConversationIdFailed();
                    break;
                case 4:
                    notifyReceiveError(errMsg);
                    break;
                case 3:
                    notifyConversationListFailed();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDisconnect(DisconnectType type) {
        // Only logs; nothing here reconnects or informs listeners.
        Logger.d(tag, "disconnect = " + type);
    }

    /**
     * Runs on every connect. Whenever a session id is stored it authenticates with it again, with
     * no record of a previous call.
     */
    @Override
    public void onConnected() {
        Logger.d(tag, "connectSuccess");
        if (!StringUtils.isEmpty(UserStorage.getSessionId())) {
            ImSdk.getInstance().auth(UserStorage.getSessionId());
        }
    }

    /**
     * This and action 7 in onMessageReceived both lead to notifyAuthSuccess.
     */
    @Override
    public void onAuthSuccess() {
        Logger.d(tag, "authorSuccess");
        notifyAuthSuccess();
    }

    /**
     * 通知栏显示的消息摘要
     */
    private String buildPreviewText(ConversationEntity entity) {
        // Example: nickname shop1 with msgType image gives shop1:[图片]; any type other than card,
        // image or link appends the raw content, and a null nickname or content appears as the
        // text null.
        StringBuilder sb = new StringBuilder();
        sb.append(entity.nickname);
        sb.append(":");
        String msgType = entity.msgType;
        if ("card".equals(msgType)) {
            sb.append("[商品]");
        } else if ("image".equals(msgType)) {
            sb.append("[图片]");
        } else if ("link".equals(msgType)) {
            sb.append("[链接]");
        } else {
            sb.append(entity.content);
        }
        return sb.toString();
    }

    /**
     * Listeners are notified even when parsing fails, receiving null. The background notification
     * runs inside the try, so a failure there is logged but the already parsed entity still goes
     * out.
     */
    private void handleMessage(String message) {
        MessageEntity entity = null;
        if (!StringUtils.isEmpty(message)) {
            try {
                entity = new Gson().fromJson(message, MessageEntity.class);
                //如果APP退到后台,需要通过notification提示用户有新消息
                if (!AppUtils.isAppForeground(YouZanApplication.getInstance())) {
                    // Copies only the four fields that the preview text and notification id read;
                    // this object is also what the notification hands to ImChatActivity.
                    ConversationEntity conversation = new ConversationEntity();
                    conversation.nickname = entity.getSenderNickname();
                    conversation.conversationId = entity.getConversationId();
                    conversation.msgType = entity.getMsgType();
                    conversation.content = entity.getContent();
                    showNewMessageNotification(conversation);
                }
            } catch (Exception e) {
                Logger.d(tag, "onReceiveMessage convert to MessageEntity error");
            }
        }
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveMessage");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveMessage(entity);
            }
        }
    }

    /**
     * Builds an intent for ImChatActivity carrying the conversation under CONVERSATION_KEY and
     * avatar index 0.
     */
    private void showNewMessageNotification(ConversationEntity entity) {
        Context context = YouZanApplication.getInstance();

        String notifyText = buildPreviewText(entity);

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, ImChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ImConstants.CONVERSATION_KEY, entity);
        bundle.putInt(ImConstants.TEXT_AVATAR_INDEX_KEY, 0);
        notificationIntent.putExtras(bundle);

        // Falls back to id 3 when the conversation id is empty; otherwise messages of one
        // conversation share a hashCode-derived id, and different conversations differ unless
        // their hashCodes collide.
        int notificationId = 3;

        //每个会话使用各自的通知id
        if (!StringUtils.isEmpty(entity.conversationId)) {
            notificationId = entity.conversationId.hashCode();
        }

        //APP不在前台时才发出带声音的通知
        if (!AppUtils.isAppForeground(context)) {
            // Foreground is checked again although handleMessage already required background, so
            // the app coming to the front in between suppresses the sound notification.
            NotificationHelper
                    .showNotificationWithSound(context, notificationIntent, notifyText,
                            notificationId, R.raw.new_message_voice);
        }

        // The screen is woken even when that second check skipped the notification.
        wakeScreenForNotification();

    }

    private void wakeScreenForNotification() {
        PowerManager pm = (PowerManager) YouZanApplication.getInstance()
                .getSystemService(Context.POWER_SERVICE);
        //判断屏幕是否亮着
        boolean isScreenOn = pm.isScreenOn();

        // Nothing is acquired when the screen is on; each call with the screen off creates its own
        // wake lock, each released separately.
        if (!isScreenOn) {
            //点亮手机屏幕10秒
            final PowerManager.WakeLock mWakelock = pm
                    .newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
            // ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on at once; the lock is held
            // until the delayed release below.
            mWakelock.acquire();
            // The lock is released after 10000 ms by a Handler on the main Looper, so it works
            // from any calling thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWakelock.release();
                }
            }, 10000L);
        }
    }

    /**
     * Skips parsing when no listener is registered. The two keys are read independently, so a
     * payload with only msglist produces only onReceiveMessageList; if neither is present or
     * parsing fails first, listeners get no call, not even onReceiveHistoryFailed.
     */
    private void handleMessageList(String message) {
        List<MessageEntity> list = null;
        List<String> nickNameList = null;
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveMessageList");
        } else {
            if (!StringUtils.isEmpty(message)) {
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
                    if (jsonObject.has("msglist")) {
                        Type listType = new TypeToken<ArrayList<MessageEntity>>() {
                        }.getType();
                        list = gson.fromJson(jsonObject.getAsJsonArray("msglist").toString(), listType);
                    }
                    if (jsonObject.has("nick_name_list")) {
                        Type listType = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        nickNameList = gson.fromJson(jsonObject.getAsJsonArray("nick_name_list").toString(), listType);
                    }
                } catch (Exception e) {
                    Logger.d(tag, "onReceiveMessageList convert to ConversionEntity list error");
                }
            }
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                // Each listener gets the nick names before its message list.
                if (nickNameList != null) {
                    callback.onReceiveNickNames(nickNameList);
                }
                if (list != null) {
                    callback.onReceiveMessageList(list);
                }
            }
        }
    }

    /**
     * The payload must be a bare JSON array of conversations; on empty input or a parse error each
     * listener gets null.
     */
    private void handleConversationList(String message) {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveConversationList");
        } else {
            List<ConversationEntity> list = null;
            if (!StringUtils.isEmpty(message)) {
                try {
                    Type listType = new TypeToken<ArrayList<ConversationEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    list = gson.fromJson(message, listType);
                } catch (Exception e) {
                    Logger.d(tag, "onReceiveConversationList convert to ConversionEntity list error");
                }
            }
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveConversationList(list);
            }
        }
    }

    /**
     * A missing conversation_id makes getAsString throw, which is caught and leaves cid empty; an
     * empty cid is logged and no listener is called, neither success nor
     * onRequestConversationIdFailed.
     */
    private void handleConversationId(String message) {
        Logger.d(tag, message);
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveConversationId");
        } else {
            String cid = "";
            if (!StringUtils.isEmpty(message)) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(message).getAsJsonObject();
                    cid = obj.get("conversation_id").getAsString();
                } catch (Exception e) {
                    Logger.d(tag, "onReceiveConversationId error");
                }
            }
            if (StringUtils.isEmpty(cid)) {
                Logger.d(tag, "onReceiveConversationId conversation_id is empty");
            } else {
                for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                    ImEventListener callback = entry.getValue();
                    callback.onReceiveConversationId(cid);
                }
            }
        }
    }

    //暂不处理
    private void handleUnusedEvent(String message) {
    }

    /**
     * A numeric unread field is converted to text, e.g. {"unread":5} gives "5"; empty input or a
     * missing field delivers null.
     */
    private void handleUnreadCount(String message) {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveUnreadMessageNumber");
        } else {
            String unread = null;
            if (!StringUtils.isEmpty(message)) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(message).getAsJsonObject();
                    unread = obj.get("unread").getAsString();
                } catch (Exception e) {
                    Logger.d(tag, "onReceiveUnreadMessageNumber error");
                }
            }
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveUnreadCount(unread);
            }
        }
    }

    /**
     * Reached from both onAuthSuccess and action 7, so listeners hear onAuthSuccess twice when
     * both occur for one login.
     */
    private void notifyAuthSuccess() {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onAuthSuccess");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onAuthSuccess();
            }
        }
    }

    private void notifyConversationListFailed() {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveConversationListFailed");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveConversationListFailed();
            }
        }
    }

    private void notifyHistoryFailed() {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveHistoryFailed");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveHistoryFailed();
            }
        }
    }

    private void notifyDeleteSuccess() {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onDeleteConversationSuccess");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onDeleteConversationSuccess();
            }
        }
    }

    private void notifyConversationIdFailed() {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onRequestConversationIdFailed");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onRequestConversationIdFailed();
            }
        }
    }

    private void notifySendResult(String message) {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveMessage");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveSendResult(message);
            }
        }
    }

    /**
     * Forwards the errMsg text of a failed send to each listener.
     */
    private void notifyReceiveError(String message) {
        if (mListeners.isEmpty()) {
            Logger.d(tag, "no listener for onReceiveMessage");
        } else {
            for (Map.Entry<Integer, ImEventListener> entry : mListeners.entrySet()) {
                ImEventListener callback = entry.getValue();
                callback.onReceiveError(message);
            }
        }
    }


    /**
     * Null is ignored. The key is the listener's hashCode, so adding the same listener twice keeps
     * one entry, and another listener with an equal hashCode replaces it.
     */
    public void addListener(ImEventListener listener) {
        if (listener == null) {
            return;
        }
        int key = listener.hashCode();
        mListeners.put(key, listener);
    }

    public void removeListener(ImEventListener listener) {
        if (listener == null) {
            return;
        }
        // Removal goes by hashCode, so it removes whichever entry holds that key, even one added
        // by a different object with an equal hashCode.
        int key = listener.hashCode();
        mListeners.remove(key);
    }


}
