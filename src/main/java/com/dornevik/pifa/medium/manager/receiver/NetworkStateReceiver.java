package com.dornevik.pifa.medium.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dornevik.pifa.business.im.client.ImClient;

/**
 * Follows the network while the seller home is open: when a connection comes back and the IM
 * connection is down, the IM client reconnects. Registered by the home in onCreate, unregistered in
 * onDestroy.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private boolean registered;

    public void register(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected() && !ImClient.isConnected()) {
            ImClient.reconnect();
        }
    }
}
