/*
 * Handles broadcasts whose extras carry an int action code. Code 10001 turns the payload bytes
 * into a String and hands it, with source "getui", to the processor registered in PushSDKManager.
 * Code 10002 stores the clientid as the GetuiPushConnection token and notifies the connection.
 * Other codes are only logged.
 */
package com.youzan.zanpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youzan.zanpush.BusinessMessageProcessor;
import com.youzan.zanpush.PushLogger;
import com.youzan.zanpush.PushSDKManager;
import com.youzan.zanpush.connection.GetuiPushConnection;

public class GetuiPushMessageReceiver extends GetuiBaseReceiver {

    public static final String TAG = "Getui";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        PushLogger.debug(TAG, "onReceive() action=" + bundle.getInt("action"));
        PushLogger.debug(TAG, "onReceive() msg=" + bundle.toString());

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // No charset is given, so the bytes are decoded with the platform default
                    // charset.
                    String data = new String(payload);
                    PushLogger.debug(TAG, "Got Payload:" + data);

                    BusinessMessageProcessor processor = PushSDKManager.getMessageProcessor();
                    if (processor != null) {
                        processor.newMessage(context, data, "getui");
                    } else {
                        PushLogger.error(TAG, "messageProcessor is null");
                    }
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // setToken returns the connection, which lets notifyToken be chained in one
                // statement using this receiver's context.
                GetuiPushConnection.getInstance().setToken(cid).notifyToken(context);
                PushLogger.debug(TAG, "Got ClientID:" + cid);
                break;
        }
    }
}
