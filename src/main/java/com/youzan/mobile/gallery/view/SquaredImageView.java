/*
 * A package-private ImageView that is always measured square, taking its side from the width
 * worked out by the normal ImageView measuring.
 */
package com.youzan.mobile.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

class SquaredImageView extends ImageView {

    public SquaredImageView(final Context context) {
        super(context);
    }

    public SquaredImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measuring through the superclass first is what gives getMeasuredWidth a value for this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set height equal to width
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
