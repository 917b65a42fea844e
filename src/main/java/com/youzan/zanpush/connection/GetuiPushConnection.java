package com.youzan.zanpush.connection;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * The Getui channel: starts the Getui SDK; the client id arrives at GetuiPushMessageReceiver.
 */
public class GetuiPushConnection extends BasePushConnection {
    private static final GetuiPushConnection INSTANCE = new GetuiPushConnection();

    public static GetuiPushConnection getInstance() {
        return INSTANCE;
    }

    @Override
    void register(Context context) {
        PushManager.getInstance().initialize(context);
    }

    @Override
    void unregister(Context context) {
    }
}
