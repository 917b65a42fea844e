package com.youzan.mobile.core.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * External storage state: mounted, and whether less than 1 MB is free.
 */
public class SdCardUtils {

    private static final long MIN_FREE_BYTES = 1024 * 1024;

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFull() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() < MIN_FREE_BYTES;
    }
}
