/*
 * Receives Xiaomi push callbacks. Arrived notification messages and pass-through messages both
 * send their content to PushSDKManager's processor with source "xiaomi", while clicks and command
 * results are only logged. The registration result either stores the first command argument as the
 * XiaomiPushConnection token and notifies it, or reports an error to that connection.
 */
package com.youzan.zanpush.receiver;

import android.content.Context;
import android.support.annotation.Keep;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.youzan.zanpush.BusinessMessageProcessor;
import com.youzan.zanpush.PushLogger;
import com.youzan.zanpush.PushSDKManager;
import com.youzan.zanpush.connection.XiaomiPushConnection;

import java.util.List;

@Keep
public class XiaoMiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaoMiPushMessageReceiver";

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        PushLogger.debug(TAG, "onCommandResult, miPushCommandMessage:" + (miPushCommandMessage != null ? miPushCommandMessage.toString() : null));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        PushLogger.debug(TAG, "onNotificationMessageArrived, miPushMessage:" + (miPushMessage != null ? miPushMessage.toString() : null));

        // Notification arrival and pass-through delivery are handled the same way, so the
        // processor gets the content of both with no flag telling them apart.
        BusinessMessageProcessor processor = PushSDKManager.getMessageProcessor();
        if (processor != null) {
            processor.newMessage(context, miPushMessage.getContent(), "xiaomi");
        } else {
            PushLogger.error(TAG, "messageProcessor is null");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        PushLogger.debug(TAG, "onNotificationMessageClicked, miPushMessage:" + (miPushMessage != null ? miPushMessage.toString() : null));
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        PushLogger.debug(TAG, "onReceivePassThroughMessage, miPushMessage:" + (miPushMessage != null ? miPushMessage.toString() : null));
        BusinessMessageProcessor processor = PushSDKManager.getMessageProcessor();
        if (processor != null) {
            processor.newMessage(context, miPushMessage.getContent(), "xiaomi");
        } else {
            PushLogger.error(TAG, "messageProcessor is null");
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        PushLogger.debug(TAG, "onReceiveRegisterResult, miPushCommandMessage:" + (miPushCommandMessage != null ? miPushCommandMessage.toString() : null));
        // Result code 0 is taken as success; any other code, or a null message, goes to
        // notifyError.
        if (miPushCommandMessage != null && miPushCommandMessage.getResultCode() == 0) {
            String token = null;
            List<String> regids = miPushCommandMessage.getCommandArguments();
            // The registration id is the first command argument; with no arguments the token stays
            // null and notifyToken is still called.
            if (regids != null && regids.size() > 0) {
                token = regids.get(0);
            }
            XiaomiPushConnection.getInstance().setToken(token).notifyToken(context);
        } else {
            PushLogger.error(TAG, "miPushCommandMessage failed");
            // Uses the message's toString when there is a message, otherwise a fixed string, so
            // notifyError always gets a non-null text.
            XiaomiPushConnection.getInstance().notifyError(miPushCommandMessage != null ? miPushCommandMessage.toString()  : "miPushCommandMessage failed");
        }
    }
}
