/*
 * Checks whether an app is installed by asking the PackageManager for its package info.
 */
package com.dornevik.pifa.business.web.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * PackageManager
 */
public final class PackageChecker {
    private static final AtomicInteger requestCounter = new AtomicInteger(0xff);

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                // Lookups from different threads are serialized on the PackageManager class lock.
                synchronized (PackageManager.class) {
                    PackageManager pm = context.getPackageManager();
                    // Throws when the package is absent, and the catch turns that into false; a
                    // null context or empty name returns false before this point.
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    return true;
                }
            } catch (Throwable e) {
                //ignore
            }
            return false;
        }
    }
}
