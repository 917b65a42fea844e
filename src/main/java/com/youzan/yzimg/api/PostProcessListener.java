package com.youzan.yzimg.api;

import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap in place before it is shown.
 */
public interface PostProcessListener {

    void process(Bitmap bitmap);
}
