package com.youzan.zanpush.connection;

import android.app.Activity;
import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;

/**
 * The Huawei channel: asks the Huawei push service for a token, which arrives at
 * HuaWeiPushMessageReceiver. A failure the user can resolve is retried once they did.
 */
public class HuaweiPushConnection extends BasePushConnection {
    private static final HuaweiPushConnection INSTANCE = new HuaweiPushConnection();

    public static HuaweiPushConnection getInstance() {
        return INSTANCE;
    }

    @Override
    void register(Context context) {
        PushManager.requestToken(context);
    }

    @Override
    void unregister(Context context) {
        PushManager.deregisterToken(context, getToken(context));
    }

    /** This service needs no resolution by the user: nothing is started. */
    public boolean resolveConnection(Activity activity, int requestCode) {
        return false;
    }

    /** After the user's resolution: ask again, or give the channel up. */
    public void onResolveResult(Activity activity, boolean success) {
        if (success) {
            register(activity.getApplicationContext());
        } else {
            notifyError("Huawei push not resolved");
        }
    }
}
