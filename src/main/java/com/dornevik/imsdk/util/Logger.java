package com.dornevik.imsdk.util;

import android.util.Log;

/**
 * The SDK's log: written only while debugEnabled is set (ImSdk.setDebugMode).
 */
public class Logger {
    public static boolean debugEnabled = false;

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
