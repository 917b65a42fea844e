package com.dornevik.imsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.util.NetworkUtils;

/**
 * Registered by CommunicationService for connectivity changes when auto-connect is on: once a
 * network is back, the connection is started again.
 */
public class NetBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ImSdk.getInstance().start();
        }
    }
}
