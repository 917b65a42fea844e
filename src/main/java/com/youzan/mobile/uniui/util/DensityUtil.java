package com.youzan.mobile.uniui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.youzan.mobile.core.utils.DisplayUtils;

/**
 * dp/sp to px for the uni widgets (the same as core's DisplayUtils), and a blank-text check.
 */
public class DensityUtil extends DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
