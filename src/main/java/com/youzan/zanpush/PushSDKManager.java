/*
 * Chooses one push channel at init by reading system properties, MIUI first, then EMUI, otherwise
 * the Getui connection, and keeps that connection and the message processor in static fields that
 * the receivers read. initPush connects and subscribes to the token stream. An empty token or an
 * error calls switchPush, which disconnects and tries exactly one other channel, and whose
 * callbacks end the connecting state either way. Tokens are posted as PushTokenEvent on the
 * EventBus, and getPushConnToken returns either the current token or that bus stream. uninitPush
 * disconnects and clears the connection.
 */
package com.youzan.zanpush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.youzan.zanpush.connection.GetuiPushConnection;
import com.youzan.zanpush.connection.HuaweiPushConnection;
import com.youzan.zanpush.connection.PushConnection;
import com.youzan.zanpush.connection.XiaomiPushConnection;

import com.youzan.mobile.core.bus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * Holds the single active push connection in static state. It picks a channel from the ROM, falls
 * back to another channel once on failure, and posts tokens on the app's event bus.
 */
public class PushSDKManager {

    private static final String TAG = "PushSDKManager";

    private static PushConnection sPushConn = null;

    /**
     * Records the channel in use: 1 for XiaomiPushConnection, 2 for HuaweiPushConnection, 3 for
     * GetuiPushConnection; switchPush reads it to pick the fallback.
     */
    private static int mConnWay = 0;

    /**
     * Set under the class lock by initPush, so a second call while a connect is pending returns
     * early; cleared when a non-empty token arrives, on the null-argument exit, and in both
     * switchPush callbacks.
     */
    private static boolean isConnecting = false;

    /**
     * Set by initPush and read by the receivers through getMessageProcessor; it stays null until
     * initPush gets non-null arguments.
     */
    private static BusinessMessageProcessor messageProcessor = null;

    /**
     * Returns false without calling anything when activity is null or the current connection is
     * not a HuaweiPushConnection; otherwise returns resolveConnection's result.
     */
    public static boolean connectResolveActivity(Activity activity, int requestCode) {
        boolean result = false;
        if (activity != null) {
            if (sPushConn instanceof HuaweiPushConnection) {
                result = ((HuaweiPushConnection) sPushConn).resolveConnection(activity, requestCode);
            }
        } else {
            PushLogger.error(TAG, "connectResolveSubscriber need activity args");
        }
        return result;
    }

    public static BusinessMessageProcessor getMessageProcessor() {
        return messageProcessor;
    }

    /**
     * Returns the connection's token at once when it is non-empty. Otherwise callers get the event bus
     * stream that receives PushTokenEvent when a token is posted later.
     */
    public static Observable<PushTokenEvent> getPushConnToken(Context context) {
        if (sPushConn != null) {
            String token = sPushConn.getToken(context);
            if (!TextUtils.isEmpty(token)) {
                return Observable.just(new PushTokenEvent(token));
            }
        }
        return EventBus.getInstance().observe(PushTokenEvent.class);
    }


    /**
     * The existence check and the setting of isConnecting share the class lock, so concurrent
     * callers see either a live connection or a connect in progress and return; choosing and
     * starting the connection happens after the lock is released.
     */
    public static void initPush(Context context, BusinessMessageProcessor messageProcessor) {
        synchronized (PushSDKManager.class) {
            if (sPushConn != null) {
                PushLogger.debug(TAG, "initPush sPushConn has value");
                return;
            }
            if (isConnecting) {
                PushLogger.debug(TAG, "push sdk is connecting...");
                return;
            }
            isConnecting = true;
        }

        // These arguments are checked only after the connecting flag is taken, so the flag must be
        // reset here or later calls would keep returning early.
        if (context == null || messageProcessor == null) {
            PushLogger.error(TAG, "context or process should not be null when init push sdk");
            isConnecting = false;
            return;
        }

        PushSDKManager.messageProcessor = messageProcessor;
        // sdk 保存 application context
        final Context appContext = context.getApplicationContext();
        Observable<String> tokenObservable;

        // MIUI is tested before EMUI, so a device reporting properties for both gets the Xiaomi
        // connection.
        if (isMIUI()) {
            sPushConn = XiaomiPushConnection.getInstance();
            tokenObservable = sPushConn.connect(appContext);
            mConnWay = 1;
        } else if (isEMUI()) {
            sPushConn = HuaweiPushConnection.getInstance();
            tokenObservable = sPushConn.connect(appContext);
            mConnWay = 2;
        } else {
            sPushConn = GetuiPushConnection.getInstance();
            tokenObservable = sPushConn.connect(appContext);
            mConnWay = 3;
        }

        // The raw Action1 callbacks cast their argument: the first handles each emitted token, the
        // second any error, and both fall back through switchPush when no token is obtained.
        tokenObservable.subscribe(new Action1() {
            public void onTokenResult(String token) {
                PushLogger.debug(TAG, "getToken, token:" + token);
                if (!TextUtils.isEmpty(token)) {
                    // Only a non-empty token clears the flag here; on the fallback path the
                    // switchPush callbacks clear it instead.
                    isConnecting = false;
                    pushTokenSetted(token);
                } else {
                    // 切换连接通道，再连
                    switchPush(appContext);
                }
            }

            @Override
            public void call(Object o) {
                onTokenResult((String) o);
            }
        }, new Action1() {


            public void onTokenError(Throwable throwable) {
                PushLogger.debug(TAG, "open push exception", throwable);
                // 切换连接通道，再连
                switchPush(appContext);
            }

            @Override
            public void call(Object o) {
                onTokenError((Throwable) o);
            }
        });
    }

    private static boolean isEMUI() {
        // Either property being non-empty marks EMUI; null is passed as the default, which
        // TextUtils.isEmpty also treats as empty.
        return !TextUtils.isEmpty(SystemPropertyUtils.get("ro.build.version.emui", null)) ||
                !TextUtils.isEmpty(SystemPropertyUtils.get("ro.confg.hw_systemversion", null));
    }

    private static boolean isMIUI() {
        // Any one of the three properties being non-empty marks the ROM as MIUI.
        return !TextUtils.isEmpty(SystemPropertyUtils.get("ro.miui.ui.version.code", null)) ||
                !TextUtils.isEmpty(SystemPropertyUtils.get("ro.miui.ui.version.name", null)) ||
                !TextUtils.isEmpty(SystemPropertyUtils.get("ro.miui.internal.storage", null));
    }

    private static void pushTokenSetted(String token) {
        // Subscribers that got the bus stream from getPushConnToken receive the token through this
        // event.
        EventBus.getInstance().post(new PushTokenEvent(token));
    }

    /**
     * Only logs when activity is null, and does nothing unless the current connection is a
     * HuaweiPushConnection.
     */
    public static void resolveActivityResult(Activity activity, boolean success) {
        if (activity != null) {
            if (sPushConn instanceof HuaweiPushConnection) {
                ((HuaweiPushConnection) sPushConn).onResolveResult(activity, success);
            }
        } else {
            PushLogger.error(TAG, "resolveActivityResult need activity args");
        }
    }

    /**
     * Makes a single fallback attempt: from Getui (3) it moves to Xiaomi (1), and from Xiaomi (1)
     * or Huawei (2) it moves to Getui (3). For example, a MIUI device whose Xiaomi connect yields
     * an empty token ends on Getui with mConnWay 3. Its callbacks never call switchPush again, so
     * a second failure is only logged.
     */
    private static void switchPush(final Context context) {
        PushLogger.debug(TAG, "do switchPush, mConnWay:" + mConnWay);

        // The failed connection is disconnected and cleared before the replacement is assigned.
        if (sPushConn != null) {
            sPushConn.disconnect(context);
            sPushConn = null;
        }

        Observable<String> tokenObservable;
        switch (mConnWay) {
            // 当前是个推的时候，切换到小米推送
            case 3:
                sPushConn = XiaomiPushConnection.getInstance();
                tokenObservable = sPushConn.connect(context);
                mConnWay = 1;
                break;
            // 其他情况（小米推送或华为推送）切换到个推
            default:
                sPushConn = GetuiPushConnection.getInstance();
                tokenObservable = sPushConn.connect(context);
                mConnWay = 3;
                break;
        }

        tokenObservable.subscribe(new Action1() {
            public void onSwitchTokenResult(String token) {
                PushLogger.debug(TAG, "getToken in switchPush, token:" + token);
                // Cleared even for an empty token, because no further channel is tried.
                isConnecting = false;
                if (!TextUtils.isEmpty(token)) {
                    pushTokenSetted(token);
                }
            }

            @Override
            public void call(Object o) {
                onSwitchTokenResult((String) o);
            }
        }, new Action1() {
            public void onSwitchTokenError(Throwable throwable) {
                isConnecting = false;
                PushLogger.debug(TAG, "open push exception in switchPush", throwable);
            }

            @Override
            public void call(Object o) {
                onSwitchTokenError((Throwable) o);
            }
        });
    }

    /**
     * Requires both a context and a live connection, otherwise it logs and leaves state unchanged;
     * clearing sPushConn afterwards lets a later initPush connect again.
     */
    public static void uninitPush(Context context) {
        if (context != null && sPushConn != null) {
            context = context.getApplicationContext();
        } else {
            PushLogger.error(TAG, "context and sPushConn should not be null when uninit push sdk");
            return;
        }

        sPushConn.disconnect(context);
        sPushConn = null;
    }
}
