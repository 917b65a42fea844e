package com.youzan.yzimg.photo;

import android.view.View;

/**
 * Told where on the photo a tap landed, as fractions (0..1) of its width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
