/*
 * Receives the finished bitmap, or a fallback image, when loading ends.
 */
package com.youzan.ovulaovum;

import android.graphics.Bitmap;

interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
