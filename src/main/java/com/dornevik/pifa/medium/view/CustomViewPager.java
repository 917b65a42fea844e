/*
 * While paging is disabled, both touch hooks answer false without asking ViewPager. Swipes then
 * neither scroll the pager nor are taken from its children, and setCurrentItem still changes
 * pages.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off (setPagingEnabled).
 */
public class CustomViewPager extends ViewPager {

    /**
     * Enabled by default, so the pager acts as a plain ViewPager until paging is switched off.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
