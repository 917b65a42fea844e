/*
 * Image view for logistics photo grids that measures itself as a square, a quarter of the screen
 * width after five left-margin gaps, whatever size the parent offers. It also stores its grid
 * position and offers chained setters for corner radius and placeholder.
 */
package com.dornevik.pifa.business.order.logisticimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.youzan.yzimg.ImageOptions;
import com.youzan.yzimg.YzImgView;

/**
 * 物流上传图片
 */

public class LogisticImageView extends YzImgView {

    /**
     * Grid index; the int constructor sets it, otherwise it stays 0 until setPosition.
     */
    private int position;

    public LogisticImageView(Context context) {
        super(context);
    }

    public LogisticImageView(Context context, int i) {
        this(context);
        position = i;
    }

    public LogisticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogisticImageView(Context context, ImageOptions options) {
        super(context, options);
    }

    /**
     * Neither mode nor size is used, and the layout params must already be set and be
     * MarginLayoutParams. Four cells and five gaps share the screen width: a 1080 px display with
     * a 20 px leftMargin gives (1080 - 100) / 4 = 245.
     */
    public int computeItemSize(int mode, int size) {
        int horizontaMargin;
        horizontaMargin = (
                (ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return (display.getWidth() - 5 * horizontaMargin) / 4;
    }

    /** Rounds the corners (radius in px); chained as the logistics pages call it. */
    public LogisticImageView radius(int radius) {
        getOrCreateImageController().setRadius(radius);
        return this;
    }

    /**
     * Returns this so it can be chained after radius.
     */
    public LogisticImageView placeholder(int resId) {
        setPlaceholder(resId);
        return this;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childSize = computeItemSize(modeWidth, sizeWidth);
        // Both sides take the same computed size, so the view is always square.
        setMeasuredDimension(childSize, childSize);
    }

    public void setPosition(int i) {
        position = i;
    }
}
