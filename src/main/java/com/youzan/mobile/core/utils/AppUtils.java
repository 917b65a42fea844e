/*
 * Delegates to AppStateUtils.isAppOnForeground and returns its answer unchanged.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;

/**
 * Another name of AppStateUtils.isAppOnForeground.
 */
public class AppUtils {

    public static boolean isAppForeground(Context context) {
        return AppStateUtils.isAppOnForeground(context);
    }
}
