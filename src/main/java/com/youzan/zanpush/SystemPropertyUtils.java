package com.youzan.zanpush;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties is hidden), to tell MIUI and EMUI apart.
 */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
