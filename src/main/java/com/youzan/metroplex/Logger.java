/*
 * Writes debug and error messages under one tag to the Android log, and only while Metroplex.debug
 * is set.
 */
package com.youzan.metroplex;

import android.util.Log;

public class Logger {

    public static final String TAG = "metroplex";

    public static void debug(String message) {
        if (Metroplex.debug) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        if (Metroplex.debug) {
            Log.e(TAG, message);
        }
    }
}
