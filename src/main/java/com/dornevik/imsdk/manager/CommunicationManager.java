/*
 * Connects a SocketClient to application callbacks. Each outgoing request is enqueued on the
 * socket, and its ResponseCallback is stored under a request id; sendRequest also starts a
 * RequestTimeOutManager timer. Socket, timeout and error events are posted as Messages to a
 * handler on the main looper. There, responses are matched back to their callbacks, error codes
 * are mapped, and the one-shot messageCallback is fired. The class also tracks the last user_mid,
 * requests any skipped ids, and resends those requests every 15 s while they stay in
 * pendingRequests. lastUserMid and pendingRequests are saved to PreferenceStore on stop or on a
 * type 9 response, and init restores them.
 */
package com.dornevik.imsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.annotations.DisconnectType;
import com.dornevik.imsdk.interfaces.AckListener;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.interfaces.ImRequestCallback;
import com.dornevik.imsdk.interfaces.JsonResultCallback;
import com.dornevik.imsdk.interfaces.MessageCallback;
import com.dornevik.imsdk.interfaces.OnDataResponseListener;
import com.dornevik.imsdk.interfaces.ResponseCallback;
import com.dornevik.imsdk.interfaces.TimeoutListener;
import com.dornevik.imsdk.model.IMEntity;
import com.dornevik.imsdk.model.RequestModel;
import com.dornevik.imsdk.model.ResponseModel;
import com.dornevik.imsdk.model.ServerTimeModel;
import com.dornevik.imsdk.model2.MessageRequest;
import com.dornevik.imsdk.model.RequestIdGenerator;
import com.dornevik.imsdk.storage.PreferenceStore;
import com.dornevik.imsdk.util.ErrorFactory;
import com.dornevik.imsdk.util.Logger;
import com.dornevik.imsdk.util.ServerTimeUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理长连接
 */
public class CommunicationManager implements Parcelable, OnDataResponseListener, ImRequestCallback, TimeoutListener {
    private static final String LOG_TAG = "CommunicationManager";

    /**
     * Message.what codes for MessageHandler. Each posting method below sets one of them, and
     * handleMessage switches on it.
     */
    private static final int DISPATCH_MESSAGE = 10;
    private static final int RESEND_REQUEST = 11;
    private static final int REQUEST_ERROR = 12;
    private static final int REQUEST_TIMEOUT = 13;
    private static final int CONNECT_CALL_BACK = 14;
    private static final int CONNECTED_CALLBACK = 15;

    /**
     * Passed as the first argument of every RequestModel built in this class; REQUEST_MSG is the
     * type used for missing-message requests.
     */
    private static final int REQUEST_PAYLOAD_TYPE = 7;
    private static final int REQUEST_MSG = 5;
    /**
     * 15000 ms, that is 15 s between resends of a missing-message request that is still pending.
     */
    private static final long MISSING_MESSAGES_REQUEST_DELAY = 15000L;

    /**
     * 最后一条消息的mid
     */
    private int lastUserMid;
    /**
     * 应用上下文
     */
    private Context context;
    /**
     * 用于管理请求超时
     */
    private RequestTimeOutManager timeoutManager;
    /**
     * 主线程消息处理
     */
    private MessageHandler handler;
    /**
     * 用于管理长连接
     */
    private SocketClient socketClient;
    /**
     * 存放某个请求对应的回调函数
     */
    private Map<String, ResponseCallback> responseCallbacks = new ConcurrentHashMap<>();
    /**
     * 核心回调函数
     */
    private ConnectionCallback connectionCallback;
    /**
     * 用于加载待发送的消息
     */
    private Map<String, RequestModel> pendingRequests;
    /**
     * Used as a one-shot callback: every place that notifies it sets it to null right after, so it
     * fires at most once per assignment.
     */
    private MessageCallback messageCallback;
    /**
     * Notified only for successful type 11 responses, after the gap check runs.
     */
    private AckListener ackListener;
    /**
     * 该map用来保存一次性请求对应的渠道号，key为requestId，value为渠道号
     */
    private Map<String, String> requestChannels = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Fallback channel that sendRequest uses when the MessageRequest has no messageId.
     */
    private String channelId = null;

    /**
     * Keeps the application context instead of the one passed in, so an Activity passed in is not
     * held by the manager.
     */
    public CommunicationManager(Context context) {
        this.context = context.getApplicationContext();
        // Must run after context is set, because init reads PreferenceStore with it.
        init();
    }

    /**
     * Only field initializers run here; init is not called, so timeoutManager, handler,
     * socketClient and pendingRequests stay null in instances built this way.
     */
    protected CommunicationManager(Parcel in) {
    }

    /**
     * Rebuilds through the Parcel constructor; writeToParcel writes nothing, so nothing is read
     * back.
     */
    public static final Creator<CommunicationManager> CREATOR = new Creator<CommunicationManager>() {
        @Override
        public CommunicationManager createFromParcel(Parcel in) {
            return new CommunicationManager(in);
        }

        @Override
        public CommunicationManager[] newArray(int size) {
            return new CommunicationManager[size];
        }
    };

    /**
     * @param key  键
     * @param temp 数组（Map）
     * @return 没找到则返回空
     */
    private <T> T lookupOrNull(String key, Map<String, T> temp) {
        // Returns early because the maps passed in are ConcurrentHashMaps, whose get throws
        // NullPointerException on a null key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return temp.get(key);
    }

    /**
     * 处理消息 在主线程当中
     *
     * @param entity 保存响应json
     */
    private void handleEntity(IMEntity entity) {
        // Runs on the main thread through DISPATCH_MESSAGE. It stops the timeout, then either
        // fails the request on a nonzero code, or handles the response by type and then completes
        // or fails the stored callback.
        if (entity == null) {
            return;
        }

        ResponseModel responseModel = entity.response;

        if (responseModel == null) {
            return;
        }

        String requestId;

        // Despite its name, this holds the channel that onResponse found in requestChannels, or ""
        // when there was none; it is passed to connectionCallback as the channel id.
        String reqId = entity.requestId;

        int responseCode = responseModel.code;

        // 获取到服务器当中的消息中的requestId
        requestId = responseModel.requestId;

        // 取消该requestId对应的超时任务
        timeoutManager.cancel(requestId);

        // Any nonzero code ends the request here: failRequest runs and the type switch below is
        // skipped.
        if (responseCode != 0) {
            // Code 7 also ends a pending start: messageCallback gets error 1005 and is cleared.
            if (responseCode == 7) {

                if (messageCallback != null) {
                    messageCallback.onMessage(ErrorFactory.createError(1005));
                    messageCallback = null;
                }
            }

            // failRequest adds 1000 to codes below 5, so server code 3 reaches the callback as
            // 1003, while code 7 stays 7.
            failRequest(requestId, responseCode);

            if (connectionCallback != null) {
                connectionCallback.onMessageError(responseModel.type, reqId, responseModel.ownerId, responseCode);
            }

            return;
        }

        switch (responseModel.type) {
            // Types 1 and 4 update lastUserMid and request any gap, then fall through to complete
            // the callback below.
            case 1:
            case 4:
                handleMissingMessages(responseModel.data);
                break;
            // 认证成功 && 之后需要做的事情
            case 7:
                // Type 7 means authentication succeeded. The server time from data is stored, then
                // the one-shot messageCallback gets onStarted. The return skips the callback
                // completion below.
                Logger.log(SocketClient.class.getSimpleName(), "AUTH IS SUCCESS!");
                // 设置系统当前的时间
                ServerTimeUtil.getInstance(context).setServerTime(parseUserMid(responseModel.data));

                if (connectionCallback != null) {
                    connectionCallback.onAuthSuccess();
                }

                if (messageCallback != null) {
                    messageCallback.onStarted();
                    messageCallback = null;
                }
                return;
            // Type 9 is a server-side disconnect. It reports disconnect code 0, fails a pending
            // start with 2006, and saves state the way stop does, so init can restore it.
            case 9:
                DisconnectType wrappedType = new DisconnectType();
                wrappedType.setCode(0);

                if (connectionCallback != null) {
                    connectionCallback.onDisconnect(wrappedType);
                }

                if (messageCallback != null) {
                    messageCallback.onMessage(ErrorFactory.createError(2006));
                    messageCallback = null;
                }

                PreferenceStore.getInstance(context).setLastMessageId(lastUserMid);
                // Copied into a HashMap so the stored value is a snapshot, separate from the live
                // ConcurrentHashMap.
                PreferenceStore.getInstance(context).setUploadMessageMap(new HashMap<>(pendingRequests));

                return;
            // Type 11 runs the same gap check as types 1 and 4, and also notifies ackListener,
            // before completing the callback below.
            case 11:
                handleMissingMessages(responseModel.data);

                if (ackListener != null) {
                    ackListener.onAckReceived(responseModel.type, responseModel.ownerId, responseModel.data);
                }
                break;
            // 不作处理
            default:
                break;
        }

        // A successful response without data fails the callback with 2005 instead of calling
        // onSuccess.
        if (responseModel.data == null) {
            failRequest(requestId, 2005);
        } else {
            completeRequest(requestId, responseModel.data);

            if (connectionCallback != null) {
                connectionCallback.onMessageReceived(responseModel.type, reqId, responseModel.ownerId, responseModel.data, 0);
            }
        }
    }

    /**
     * 把消息发送到handler里面去
     *
     * @param responseModel 响应内容
     */
    private void sendResponseMessage(ResponseModel responseModel, String requestId) {
        // The second parameter is the channel found by onResponse; it travels in
        // IMEntity.requestId and is read back as reqId in handleEntity.
        IMEntity entity = new IMEntity();

        entity.response = responseModel;

        entity.requestId = requestId;

        Message message = Message.obtain();
        message.what = DISPATCH_MESSAGE;
        message.obj = entity;
        // handler is bound to the main looper, so handleEntity and every callback it fires run on
        // the main thread.
        handler.sendMessage(message);
    }

    /**
     * 根据requestId调用某一个CallBack
     *
     * @param requestId 请求ID
     * @param errorCode 错误码
     */
    private synchronized void failRequest(String requestId, int errorCode) {
        // synchronized so that two failures for the same id cannot both look up and remove the
        // same callback.
        if (responseCallbacks == null) {
            return;
        }

        // An empty id is only logged; lookupOrNull then returns null, so nothing is called.
        if (TextUtils.isEmpty(requestId)) {
            Logger.log(LOG_TAG, "requestId is null!");
        }

        ResponseCallback resultCallback = lookupOrNull(requestId, responseCallbacks);

        if (resultCallback != null) {
            // Only JsonResultCallback instances receive onError; any other ResponseCallback is
            // removed without being notified.
            if (resultCallback instanceof JsonResultCallback) {
                // Example: errorCode 2 becomes 1002, while a timeout's 2002 passes through
                // unchanged.
                resultCallback.onError(ErrorFactory.createError(errorCode < 5 ? errorCode + 1000 : errorCode));
            }
            removeResponseCallback(requestId);
        }
    }

    /**
     * 请求拿到服务器的消息是，完成这些需要做的事情
     *
     * @param requestId 请求ID
     * @param data      消息
     */
    private void completeRequest(String requestId, String data) {
        if (responseCallbacks == null) {
            return;
        }

        if (TextUtils.isEmpty(requestId)) {
            Logger.log(LOG_TAG, "reqId is null!");
        }

        ResponseCallback requestCallback = lookupOrNull(requestId, responseCallbacks);

        // Only JsonResultCallback carries resultType, so only it can be completed; other callback
        // types are not touched here.
        if (requestCallback != null && requestCallback instanceof JsonResultCallback) {
            try {
                // Json的转换只接受JsonResultCallback
                @SuppressWarnings("unchecked")
                JsonResultCallback<Object> requestJsonCallback = (JsonResultCallback<Object>) requestCallback;

                // A String result type gets the raw data without parsing, so callers can ask for
                // the JSON text itself.
                if (requestJsonCallback.resultType == String.class) {
                    requestCallback.onSuccess(data);
                } else {
                    // Gson builds an object of the type the subclass declared for T, as captured
                    // in JsonResultCallback.resultType.
                    requestCallback.onSuccess(new Gson().fromJson(data, requestJsonCallback.resultType));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The catch also covers onSuccess, so an exception thrown inside the caller's
                // onSuccess leads to onError with 2004 as well.
                requestCallback.onError(ErrorFactory.createError(2004));
            } finally {
                // Removing the callback in finally means each registered callback is completed at
                // most once, whether it succeeded or failed.
                removeResponseCallback(requestId);
            }
        }
    }

    /**
     * 错误的请求消息
     *
     * @param entity    经过Gson包装的请求对象
     * @param errorCode 错误码
     */
    private void handleRequestError(RequestModel entity, int errorCode) {
        // This local variable shadows the channelId field; it defaults to "" when the request has
        // no recorded channel.
        String channelId = "";

        if (entity == null) {
            return;
        }

        String requestId = entity.requestId;

        // Removing the request from pendingRequests first stops any resend loop for it:
        // RESEND_REQUEST and scheduleResend both check that map.
        removePending(requestId);

        if (requestChannels.containsKey(requestId)) {
            channelId = requestChannels.get(requestId);
            requestChannels.remove(requestId);
        }

        switch (errorCode) {
            // These codes fail the single request: connectionCallback hears onMessageError with
            // the request's own type and content, and its stored callback gets onError.
            case 1005:
            case 2001:
            case 2002:
            case 2003:
            case 2101:
                if (connectionCallback != null) {
                    connectionCallback.onMessageError(entity.type, channelId, entity.content, errorCode);
                }

                failRequest(entity.requestId, errorCode);
                break;
            // 2006 and 2901 are reported as disconnect code 1; failRequest is not called, so
            // stored callbacks are not failed here.
            case 2006:
                DisconnectType wrappedType = new DisconnectType();
                wrappedType.setCode(1);

                if (connectionCallback != null) {
                    connectionCallback.onDisconnect(wrappedType);
                }
                break;
            // stop() sends this code with an empty RequestModel, so this path is how a local stop
            // reaches connectionCallback.
            case 2901:
                DisconnectType disconnectedType = new DisconnectType();
                disconnectedType.setCode(1);

                if (connectionCallback != null) {
                    connectionCallback.onDisconnect(disconnectedType);
                }
                break;
            // Any other code only logs, and the request's callback is left in place.
            default:
                Logger.log(LOG_TAG, "it not be happened!");
                break;
        }
    }

    /**
     * 从待发送的任务列表中删除某个请求
     *
     * @param requestId 请求ID
     */
    private void removePending(String requestId) {
        // The null and empty guard is needed because pendingRequests is a ConcurrentHashMap, which
        // throws on a null key.
        if (requestId != null && requestId.length() > 0 && pendingRequests.containsKey(requestId)) {
            pendingRequests.remove(requestId);
        }
    }

    /**
     * 初始化一些基本的值
     */
    private void init() {
        // 初始化任务超时管理器
        timeoutManager = new RequestTimeOutManager();
        // 设置任务超时管理器的监听函数<->当前类(CommunicationManager)
        timeoutManager.setTimeoutListener(this);
        // 初始化Handler
        handler = new MessageHandler(this);
        // 从硬盘拿待发送的任务列表
        pendingRequests = PreferenceStore.getInstance(context).getUploadMessageMap();
        // 是否待发送任务列表为空
        if (pendingRequests == null) {
            // Nothing has been stored yet, so it starts empty.
            pendingRequests = new ConcurrentHashMap<>();
        } else {
            // Copying the stored map ensures pendingRequests is always a ConcurrentHashMap,
            // whatever map type PreferenceStore returns.
            pendingRequests = new ConcurrentHashMap<>(pendingRequests);
        }

        // The restored lastUserMid lets the first user_mid after a restart be checked for a gap.
        lastUserMid = PreferenceStore.getInstance(context).getLastMessageId();
        // 初始化 socket客户端 进行连接到长连接的准备工作
        socketClient = new SocketClient(context);
        // Registered last, so timeoutManager, handler and pendingRequests already exist when
        // socket callbacks arrive.
        socketClient.setDataListener(this);
    }

    /**
     * Reads user_mid from a response's data. If the id jumps ahead of lastUserMid by more than
     * one, it asks the server for the skipped ids and starts a resend loop for that request.
     * lastUserMid then becomes any positive user_mid received. Invalid JSON is logged and ignored.
     */
    private void handleMissingMessages(String json) {
        JSONObject object;

        try {
            object = new JSONObject(json);

            if (object.has("user_mid")) {
                int userMessageId = object.getInt("user_mid");

                // 如果检测到了服务器消息跳着发了，就向服务器发起Request索要丢失的消息
                if (userMessageId > 0 && lastUserMid > 0 && userMessageId - lastUserMid > 1) {
                    // Example: lastUserMid 5 and user_mid 9 differ by 4, which is more than 1, so
                    // ids 6 to 8 are missing. A lastUserMid of 0 skips this check entirely.
                    int startFromId = lastUserMid + 1;
                    String missedMsgs = "";

                    // Joins the missing ids with commas and no trailing comma: 6 gives "6,", 7
                    // gives "7,", and 8, equal to user_mid-1, gives "8", so the result is "6,7,8".
                    while (startFromId < userMessageId) {
                        if (startFromId == userMessageId - 1) {
                            missedMsgs += startFromId;
                        } else {
                            missedMsgs += startFromId + ",";
                        }

                        startFromId++;
                    }

                    if (missedMsgs != null && missedMsgs.length() > 0) {
                        RequestModel missingEntity = buildMissingRequest(missedMsgs);

                        if (socketClient != null) {
                            // The request is sent now; scheduleResend then repeats it every 15 s
                            // until a response with its id removes it from pendingRequests.
                            socketClient.enqueueRequest(missingEntity);
                        }

                        scheduleResend(missingEntity.requestId);
                    }
                }

                // 正常情况下，更新userMessageId
                if (userMessageId > 0) {
                    // This sets the baseline for the next gap check, even when the new id is lower
                    // than the old one.
                    lastUserMid = userMessageId;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the comma list as {missing_msgs:[6,7,8]} under a new generated id. It is stored in
     * pendingRequests so RESEND_REQUEST can find it until onResponse removes that id.
     */
    private RequestModel buildMissingRequest(String missedMessages) {
        // 为该Request生成一个ID
        String requestId = RequestIdGenerator.generate();
        // 填充Request中的内容
        String requestContent = "{missing_msgs:[" + missedMessages + "]}";
        // 根据requestId和内容生成请求记录
        RequestModel missingEntity = new RequestModel(REQUEST_PAYLOAD_TYPE, REQUEST_MSG, requestId, requestContent);
        // 将该请求记录加入pendingRequests这个Map里
        pendingRequests.put(requestId, missingEntity);
        return missingEntity;
    }

    private void scheduleResend(String requestId) {
        // Resends are scheduled only while the socket is connected and authenticated and the
        // request is still pending; otherwise the loop stops quietly.
        if (socketClient == null || !socketClient.isConnected() || !socketClient.isAuthenticated() || !pendingRequests.containsKey(requestId)) {
            return;
        }

        Message message = Message.obtain();
        message.what = RESEND_REQUEST;
        message.obj = requestId;
        // Only the id is queued. The handler looks the request up again when the message fires, so
        // removing it from pendingRequests within the 15 s cancels the resend.
        handler.sendMessageDelayed(message, MISSING_MESSAGES_REQUEST_DELAY);
    }

    /**
     * 删除某个指定的回调函数
     *
     * @param requestId 请求ID
     */
    private void removeResponseCallback(String requestId) {
        // Callers pass only non-empty ids, which matters because containsKey on this
        // ConcurrentHashMap throws on null.
        if (responseCallbacks != null && responseCallbacks.containsKey(requestId)) {
            responseCallbacks.remove(requestId);
        }
    }

    /**
     * 解析登陆之后服务器拿回来的当前时间
     */
    private long parseUserMid(String data) {
        ServerTimeModel serverTimeModel;

        // Stays 0 when data is null, cannot be parsed, or parses to null; that 0 is then given to
        // ServerTimeUtil.
        long systemTime = 0L;

        try {
            serverTimeModel = new Gson().fromJson(data, ServerTimeModel.class);

            if (serverTimeModel != null) {
                systemTime = serverTimeModel.systemTime;
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }

        return systemTime;
    }

    /**
     * Static, and holds the manager only through a WeakReference, so messages waiting in the
     * queue, including 15 s delayed resends, do not keep the manager reachable.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference<CommunicationManager> managerRef;

        public MessageHandler(CommunicationManager manager) {
            // Bound to the main looper, so every case below runs on the main thread, whichever
            // thread posted the message.
            super(Looper.getMainLooper());
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // null once the manager has been collected; the message is then dropped.
            CommunicationManager manager = managerRef.get();

            if (manager != null) {
                switch (msg.what) {
                    case DISPATCH_MESSAGE:
                        IMEntity entity = (IMEntity) msg.obj;
                        if (entity != null) {
                            manager.handleEntity(entity);
                        }
                        break;
                    case RESEND_REQUEST:
                        String oldRequestId = (String) msg.obj;
                        // Checks again when the message fires: a request already answered or
                        // failed is no longer pending and is not resent.
                        if (!TextUtils.isEmpty(oldRequestId) && manager.pendingRequests.containsKey(oldRequestId)) {
                            RequestModel lostRequest = manager.pendingRequests.get(oldRequestId);
                            if (manager.socketClient != null) {
                                manager.socketClient.enqueueRequest(lostRequest);
                                // Re-arming after each send gives a resend every 15 s; the loop
                                // ends when scheduleResend's checks fail.
                                manager.scheduleResend(oldRequestId);
                            }
                        }
                        break;
                    case REQUEST_ERROR:
                        manager.handleRequestError((RequestModel) msg.obj, msg.arg1);
                        break;
                    // Timeouts arrive with 2002; since that is not below 5, failRequest passes it
                    // unchanged. If the response already removed the callback, nothing happens.
                    case REQUEST_TIMEOUT:
                        manager.failRequest((String) msg.obj, msg.arg1);
                        break;
                    // Gives a pending start its connect error once, then clears the callback.
                    case CONNECT_CALL_BACK:
                        int errorCode = msg.arg1;

                        if (manager.messageCallback != null) {
                            manager.messageCallback.onMessage(ErrorFactory.createError(errorCode));
                            manager.messageCallback = null;
                        }
                        break;
                    case CONNECTED_CALLBACK:
                        if (manager.connectionCallback != null) {
                            manager.connectionCallback.onConnected();
                        }
                        break;
                    default:
                        Logger.log(LOG_TAG, "it not be happened!");
                        break;
                }
            }
        }
    }

    @Override
    public void onConnected() {
        // Posted to the handler so connectionCallback.onConnected runs on the main thread.
        handler.sendEmptyMessage(CONNECTED_CALLBACK);
    }

    /**
     * Starts the timeout for requestId before anything else, then registers the callback, and only
     * then enqueues. A response that arrives quickly therefore finds both the callback and the
     * timer. requestId must be non-null, because both maps reject null keys.
     */
    @Override
    public void sendRequest(MessageRequest imRequest, JsonResultCallback resultCallback, String requestId) {
        // 为超时管理器设置本次请求，等待本次请求的超时
        timeoutManager.setRequestTimeoutCallback(requestId);

        int type = imRequest.type;
        // messageId is used as the channel for the request.
        String requestChannel = imRequest.messageId;
        // Null params are sent as an empty JSON object; otherwise Gson serializes them.
        String content = "{}";

        if (imRequest.params != null) {
            content = new Gson().toJson(imRequest.params);
        }

        if (content != null && content.length() > 0) {

            // 保存当前请求Id和之后回调的函数的对应关系，成功/失败
            if (resultCallback != null) {
                responseCallbacks.put(requestId, resultCallback);

                // Callers can set shouldNotifyId to false to skip this notification.
                if (resultCallback.shouldNotifyId) {
                    resultCallback.onRequestIdAssigned(requestId);
                }
            }

            // 记录了该Request应该有的内容
            RequestModel entity;

            // Channel priority is the request's messageId first, then the channelId field, then no
            // channel at all.
            if (!TextUtils.isEmpty(requestChannel)) {
                entity = new RequestModel(REQUEST_PAYLOAD_TYPE, type, requestChannel, requestId, content);
            } else if (!TextUtils.isEmpty(channelId)) {
                entity = new RequestModel(REQUEST_PAYLOAD_TYPE, type, channelId, requestId, content);
            } else {
                entity = new RequestModel(REQUEST_PAYLOAD_TYPE, type, requestId, content);
            }

            if (socketClient != null) {
                // These requests are not added to pendingRequests, so the 15 s resend loop does
                // not cover them; only the timeout does.
                socketClient.enqueueRequest(entity);
            }
        }
    }

    @Override
    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * Posted to the handler so handleRequestError runs on the main thread; the error code travels
     * in arg1.
     */
    @Override
    public void onRequestFailed(RequestModel requestModel, int errorCode) {
        Message message = Message.obtain();

        message.obj = requestModel;

        message.arg1 = errorCode;

        message.what = REQUEST_ERROR;

        handler.sendMessage(message);
    }

    @Override
    public void auth(@NonNull String token) {
        socketClient.auth(token);
    }

    /**
     * The id is generated here. The fourth parameter, named requestId but called channel in the
     * interface, fills the channel slot of RequestModel. No timeout is registered on this path.
     */
    @Override
    @Deprecated
    public void sendLegacyRequest(String data, int type, String ownerId, String requestId, JsonResultCallback resultCallback) {
        if (data != null && data.length() > 0) {
            // 生成请求ID
            String reqId = RequestIdGenerator.generate();

            // Recorded so that onResponse can attach ownerId as the channel when the reply comes
            // back.
            if (!TextUtils.isEmpty(ownerId)) {
                requestChannels.put(reqId, ownerId);
            }

            // 注册监听
            if (resultCallback != null) {
                responseCallbacks.put(reqId, resultCallback);
                // This path notifies the id every time, without checking shouldNotifyId.
                resultCallback.onRequestIdAssigned(reqId);
            }

            RequestModel entity;

            // The five-argument RequestModel takes the channel before the id, as in sendRequest.
            if (!TextUtils.isEmpty(requestId)) {
                entity = new RequestModel(REQUEST_PAYLOAD_TYPE, type, requestId, reqId, data);
            } else {
                entity = new RequestModel(REQUEST_PAYLOAD_TYPE, type, reqId, data);
            }

            if (socketClient != null) {
                socketClient.enqueueRequest(entity);
            }
        }
    }

    @Override
    public void connect(@NonNull String host, int port, @NonNull ChannelType[] channelTypes) {
        socketClient.connect(host, port, channelTypes);
    }

    @Override
    public void start() {
        socketClient.start();
    }

    /**
     * 响应Socket客户端的回调
     *
     * @param response 服务器返回的内容
     */
    @Override
    public void onResponse(String response) {
        // 解析返回结果
        ResponseModel responseModel = ResponseModel.parse(response);

        // 确保结果不为空
        if (responseModel != null) {
            // 获取到服务器当中的消息中的requestId
            String requestId = responseModel.requestId;

            // 将该requestId对应的任务从待发送列表删除
            removePending(requestId);

            // removePending above runs on the server's requestId, which also ends any resend loop
            // for a missing-message request.
            String channelId = "";

            // requestChannels is a synchronized HashMap, so a null requestId is allowed here,
            // unlike in the ConcurrentHashMap lookups. The entry is removed because each request
            // gets one reply.
            if (requestChannels.containsKey(requestId)) {
                channelId = requestChannels.get(requestId);
                requestChannels.remove(requestId);
            }

            // Parsing happens on the calling thread; the rest of the work is handed to the main
            // thread through DISPATCH_MESSAGE.
            sendResponseMessage(responseModel, channelId);
        }
    }

    @Override
    public void stop() {
        socketClient.stop();

        // The same state as a type 9 response is saved: lastUserMid, plus a HashMap copy of
        // pendingRequests that init restores on the next construction.
        PreferenceStore.getInstance(context).setLastMessageId(lastUserMid);
        PreferenceStore.getInstance(context).setUploadMessageMap(new HashMap<>(pendingRequests));

        // 通知上层连接已断开
        onRequestFailed(new RequestModel(), 2901);
    }

    /**
     * Called from a RequestTimeOutManager pool thread after 30 s, so the work is forwarded to the
     * main thread instead of failing the request here.
     */
    @Override
    public void onTimeout(String requestId) {
        // Only logs; the timeout message is posted either way.
        if (responseCallbacks.containsKey(requestId)) {
            Logger.log(LOG_TAG, "timeout contain key");
        } else {
            Logger.log(LOG_TAG, "timeout not contain key");
        }

        Message message = Message.obtain();
        message.obj = requestId;
        message.arg1 = 2002;
        message.what = REQUEST_TIMEOUT;
        handler.sendMessage(message);
    }

    /**
     * The error code goes to the one-shot messageCallback on the main thread.
     */
    @Override
    public void connectCallback(int errorCode) {
        Message message = Message.obtain();
        message.what = CONNECT_CALL_BACK;
        message.arg1 = errorCode;
        handler.sendMessage(message);
    }

    @Override
    public boolean isConnected() {
        return socketClient.isConnected();
    }

    /**
     * -------- Parcelable's methods
     */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parceled instance comes back through the Parcel constructor without any
     * of this state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
