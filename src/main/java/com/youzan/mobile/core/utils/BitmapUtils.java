/*
 * Passes the bitmap on to ImageUtils.saveBitmapAndGetPath and returns the path that the call
 * yields.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Another name of ImageUtils.saveBitmapAndGetPath.
 */
public class BitmapUtils {

    public static String saveBitmap(Context context, Bitmap bitmap) {
        return ImageUtils.saveBitmapAndGetPath(context, bitmap);
    }
}
