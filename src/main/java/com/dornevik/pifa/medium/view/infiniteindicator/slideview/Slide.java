package com.dornevik.pifa.medium.view.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** One page of an {@code InfiniteIndicatorLayout}: its picture, how it is scaled, and its click. */
public abstract class Slide {

    public enum ScaleType {
        Fit, CenterCrop, CenterInside
    }

    public interface OnSlideClickListener {
        void onSlideClick(Slide slide);
    }

    protected final Context context;
    protected String url;
    protected ScaleType scaleType = ScaleType.Fit;
    protected OnSlideClickListener onSlideClickListener;
    private final Bundle bundle = new Bundle();

    protected Slide(Context context) {
        this.context = context;
    }

    public Slide image(String url) {
        this.url = url;
        return this;
    }

    public Slide setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public Slide setOnSlideClickListener(OnSlideClickListener listener) {
        this.onSlideClickListener = listener;
        return this;
    }

    /** Extras the page carries for its click handler. */
    public Bundle getBundle() {
        return bundle;
    }

    public abstract View getView();
}
