/*
 * Passes the text and the toast choice on to IntentUtils.copyTextWithToastOption, which does the
 * copying.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;

/**
 * Another name of IntentUtils.copyTextWithToastOption.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text, boolean showToast) {
        IntentUtils.copyTextWithToastOption(context, text, showToast);
    }
}
