/*
 * Blank check: true for null or for text that is empty after trim.
 */
package com.youzan.mobile.httpdns;

final class StringUtils {
    public static boolean isBlank(String important)  {
        return null == important || important.trim().length() < 1;
    }
}
