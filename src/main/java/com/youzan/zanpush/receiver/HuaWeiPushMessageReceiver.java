/*
 * Receives Huawei push callbacks: a non-empty token is stored on HuaweiPushConnection and
 * notified, message bytes are decoded and passed to PushSDKManager's processor with source
 * "huawei", and the push-state and event callbacks are only logged or passed to the superclass.
 */
package com.youzan.zanpush.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.youzan.zanpush.BusinessMessageProcessor;
import com.youzan.zanpush.PushLogger;
import com.youzan.zanpush.PushSDKManager;
import com.youzan.zanpush.connection.HuaweiPushConnection;

public class HuaWeiPushMessageReceiver extends PushReceiver {

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushLogger.debug("HuaWeiPushMessageReceiver", "onToken, token:" + token);
        // Empty or null tokens are dropped, so the connection is notified only when there is a
        // value.
        if (!TextUtils.isEmpty(token)) {
            HuaweiPushConnection.getInstance().setToken(token).notifyToken(context);
        }
    }


    @Override
    public void onPushState(Context context, boolean pushState) {
        PushLogger.debug("HuaWeiPushMessageReceiver", "The current push status： " + pushState);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgs, Bundle extras) {

        // Returns true once the message is decoded and either dispatched or logged for lack of a
        // processor; any exception along the way makes it return false.
        try {
            String data = new String(msgs);
            PushLogger.debug("HuaWeiPushMessageReceiver", "onPushMsg, content:" + data);

            BusinessMessageProcessor processor = PushSDKManager.getMessageProcessor();
            if (processor != null) {
                processor.newMessage(context, data, "huawei");
            } else {
                PushLogger.error("HuaWeiPushMessageReceiver", "messageProcessor is null");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
