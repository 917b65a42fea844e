/*
 * Checks the active network through ConnectivityManager; NetBroadReceiver calls it on each
 * connectivity change before it restarts the connection.
 */
package com.dornevik.imsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
