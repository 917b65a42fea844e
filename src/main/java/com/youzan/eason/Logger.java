package com.youzan.eason;

import android.util.Log;

/**
 * 通用log日志打印类
 *
 */
public class Logger {

    /**
     * Debug 日志
     *
     * @param msg 日志内容
     */
    public static void log(String msg) {
        // Filter logcat by this tag to see debug-mode output.
        Log.d("EASON_DEBUG", msg);
    }
}
