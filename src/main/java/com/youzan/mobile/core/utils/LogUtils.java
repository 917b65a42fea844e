package com.youzan.mobile.core.utils;

/**
 * Another name of Logger's debug log.
 */
public class LogUtils {

    public static void log(String message) {
        Logger.debug(message);
    }
}
