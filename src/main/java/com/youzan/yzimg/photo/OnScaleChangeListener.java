package com.youzan.yzimg.photo;

/**
 * Told of each zoom step: the factor and its focus point.
 */
public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
