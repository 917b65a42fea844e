/*
 * Records the server's clock as an estimated boot time, the server time minus the device's elapsed
 * time since boot, in the "message_time" preferences. Server time at any later moment can then be
 * estimated by adding the current elapsed time.
 */
package com.dornevik.imsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

public class ServerTimeUtil {

    private static ServerTimeUtil instance;

    private SharedPreferences prefs;

    private ServerTimeUtil(Context context) {
        prefs = context.getSharedPreferences("message_time", Context.MODE_PRIVATE);
    }

    /**
     * The first context passed builds the instance; later contexts are ignored.
     */
    public static ServerTimeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ServerTimeUtil(context);
        }

        return instance;
    }

    public void setServerTime(long serverTimeMillis) {
        // For example server time 1,000,000 ms with 400,000 ms since boot stores 600,000 under
        // key_time_boot.
        long localBootTime = serverTimeMillis - SystemClock.elapsedRealtime();
        Log.i("MessageTimeUtil", "setServerTime localBootTime " + localBootTime);

        // commit writes synchronously, so the value is on disk when this returns.
        prefs.edit()
                .putLong("key_time_boot", localBootTime)
                .commit();
    }
}
