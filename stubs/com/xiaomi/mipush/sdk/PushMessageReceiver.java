// Stand-in for the Xiaomi push SDK (not served by the Maven registry): the receiver base; the broadcast's
// "type" extra says which callback gets its "message" extra.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Object message = intent.getSerializableExtra("message");
        if ("register".equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        } else if ("command".equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if ("passthrough".equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
