package com.youzan.zanpush;

import android.util.Log;

/**
 * The push library's log, under the "ZanPush" tag with the caller's tag in front.
 */
public final class PushLogger {
    private static final String TAG = "ZanPush";

    private PushLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void debug(String tag, String message, Throwable error) {
        Log.d(TAG, tag + ": " + message, error);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }
}
