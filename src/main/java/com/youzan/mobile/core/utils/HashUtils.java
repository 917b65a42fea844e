package com.youzan.mobile.core.utils;

/**
 * A file-name-safe hash (md5 hex) of a string such as a URL.
 */
public class HashUtils {

    public static String hash(String value) {
        return Md5Utils.md5(value);
    }
}
