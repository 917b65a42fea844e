/*
 * Returns DateUtils.formatRelativeTimestamp for the given time.
 */
package com.youzan.mobile.core.utils;

/**
 * Another name of DateUtils.formatRelativeTimestamp.
 */
public class TimeUtils {

    public static String formatTime(long time) {
        return DateUtils.formatRelativeTimestamp(time);
    }
}
