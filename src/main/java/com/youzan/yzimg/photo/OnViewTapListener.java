package com.youzan.yzimg.photo;

import android.view.View;

/**
 * Told where on the view a tap landed, in pixels.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
