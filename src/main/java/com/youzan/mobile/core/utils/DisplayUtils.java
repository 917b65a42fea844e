/*
 * Converts dp to whole pixels with the resources' current display metrics, and reads the screen
 * size in pixels from those same metrics. Each overload ends in the float dpToPx.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp to px and the screen size.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the density, then Math.round picks the nearest int: 1.5
        // dp at density 2.0 gives 3.0, so 3; at density 1.5 it gives 2.25, so 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The callers that compute dp in double (20.0, a width times 0.72). */
    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value follows the current configuration, so width and height swap when the device
        // rotates.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dip2px(Context context, double dp) {
        // Narrowing the double to float keeps about seven significant digits, which is plenty for
        // dp values.
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }
}
