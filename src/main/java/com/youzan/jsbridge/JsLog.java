package com.youzan.jsbridge;

import android.text.TextUtils;
import android.util.Log;

/**
 * <p>
 * 组件日志处理{@link android.util.Log}<br>
 * 默认关闭
 */
public final class JsLog {
    /**
     * Off by default. While false, every log call does nothing.
     */
    private static boolean enabled = false;

    /**
     * Logs at error level under the "Js-Bridge" tag.
     */
    public static void logDefault(final String log) {
        logError("Js-Bridge", log);
    }

    public static void logWarn(final String TAG, final String log) {
        if (isEnabled() && !TextUtils.isEmpty(log)) {
            Log.w(TAG, log);
        }
    }

    static boolean isEnabled() {
        return enabled;
    }

    /**
     * Null or empty messages are dropped even when logging is enabled.
     */
    public static void logError(final String TAG, final String log) {
        if (isEnabled() && !TextUtils.isEmpty(log)) {
            Log.e(TAG, log);
        }
    }
}
