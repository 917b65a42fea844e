/*
 * Wraps android.util.Log in two kinds of methods: those taking an explicit tag pass it straight
 * through, while those taking any object turn it into text and use the calling class's name as the
 * tag. The object forms log the text "obj == null" in place of a null object instead of calling
 * toString.
 */
package com.youzan.mobile.core.utils;

import android.util.Log;

/**
 * 日志输出，使用此方法可以快速定位日志输出的类
 */
@SuppressWarnings("squid:S106") public class Logger {

    /**
     * Frame 0 is this method, 1 the Logger method that called it and 2 that method's caller, so
     * sTag must be called directly from a public logging method; calling it through another helper
     * would tag the wrong class.
     */
    private static String sTag() {
        return new Exception().getStackTrace()[2].getClassName();
    }

    /**
     * 自动定位输出类名
     */
    public static void debug(Object obj) {
        String msg = (obj != null) ? obj.toString() : "obj == null";
        Log.d(Logger.sTag(), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 自动定位输出类名
     */
    public static void info(Object obj) {
        String msg = (obj != null) ? obj.toString() : "obj == null";
        Log.i(Logger.sTag(), msg);
    }

    /**
     * 自定义输出内容
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 自定义输出内容
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 自动定位输出类名
     */
    public static void error(Object obj) {
        String msg = (obj != null) ? obj.toString() : "obj == null";
        Log.e(Logger.sTag(), msg);
    }

    /**
     * 自定义输出内容
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Forwards to debug(tag, msg), so the message is logged at debug level under the given tag.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(Object obj) {
        String msg = (obj != null) ? obj.toString() : "obj == null";
        Log.i(Logger.sTag(), msg);
    }

    public static void warn(Object obj) {
        String msg = (obj != null) ? obj.toString() : "obj == null";
        Log.w(Logger.sTag(), msg);
    }
}
