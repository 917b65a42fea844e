/*
 * Checks a password against the length bounds, regex and single-byte rule read from AccountPrefs.
 */
package com.youzan.app.util;

import android.content.Context;

import java.util.regex.Pattern;

public class PasswordValidator {
    /**
     * Uses the default charset, which is UTF-8 on Android, so only ASCII characters count as
     * single-byte.
     */
    private static boolean isSingleByte(char c) {
        return String.valueOf(c).getBytes().length == 1;
    }

    public static boolean isInvalid(Context context, String psd) {
        // Checks in order and stops early, so a null password fails the length check before the
        // regex sees it.
        return !(isLengthValid(context, psd) && matchesRegex(context, psd) && isAllSingleByte(psd));
    }

    private static boolean isAllSingleByte(String s) {
        boolean result = false;
        for (int i = 0; i < s.length(); i++) {
            if (!isSingleByte(s.charAt(i))) {
                return result;
            }
        }
        // An empty string counts as all single-byte.
        return !result;
    }

    public static boolean isLengthValid(Context context, String s) {
        return s != null
                && s.length() >= AccountPrefs.getPsdMinLength(context)
                && s.length() <= AccountPrefs.getPsdMaxLength(context);
    }

    /**
     * Unlike isInvalid, skips the length bounds.
     */
    public static boolean isValid(Context context, String psd) {
        return matchesRegex(context, psd)
                && isAllSingleByte(psd);
    }

    private static boolean matchesRegex(Context context, String psd) {
        Pattern pattern = Pattern.compile(AccountPrefs.getPsdRegex(context));
        // find lets the rule match any part of the text unless the rule anchors itself, as the
        // default does with ^.
        return pattern.matcher(psd).find();
    }
}
