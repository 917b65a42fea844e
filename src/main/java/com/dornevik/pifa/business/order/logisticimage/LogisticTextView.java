/*
 * Text view that measures itself as the same square grid cell as LogisticImageView, using the same
 * screen-width formula.
 */
package com.dornevik.pifa.business.order.logisticimage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

public class LogisticTextView extends AppCompatTextView {
    public LogisticTextView(Context context) {
        super(context);
    }

    public LogisticTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Ignores both arguments and needs MarginLayoutParams already set. A 720 px screen with a 16
     * px leftMargin gives (720 - 80) / 4 = 160.
     */
    public int computeItemSize(int widthMode, int widthValue) {
        int horizontaMargin;
        horizontaMargin = (
                (ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return (display.getWidth() - 5 * horizontaMargin) / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childSize = computeItemSize(modeWidth, sizeWidth);
        // Both sides take the computed size, so the view stays square whatever its text length.
        setMeasuredDimension(childSize, childSize);
    }
}
