/*
 * A ViewPager whose touch interception cannot throw IllegalArgumentException; both constructors
 * simply forward to the superclass.
 */
package com.youzan.mobile.gallery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Swallow IllegalArgumentException thrown by the pager while intercepting touches.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Reporting no interception lets the event go on to the child views, so the pager does
            // not start a drag from it.
            return false;
        }
    }
}
