/*
 * Extends SwipeRefreshLayout so that it refuses to intercept gestures that have moved more
 * horizontally than vertically. Horizontally dragging children therefore keep those touches.
 * Distances are summed per gesture, starting at ACTION_DOWN. Scroll position changes are also
 * forwarded to an optional listener.
 */
package com.dornevik.pifa.medium.view.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YZSwipeRefreshLayout extends SwipeRefreshLayout {
    private float lastX;
    private float lastY;
    private float horizontalDistance;
    private float verticalDistance;

    private ScrollListener scrollListener = null;

    public YZSwipeRefreshLayout(Context context) {
        super(context);
    }

    public YZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals are reset on every new gesture so earlier drags don't bias the
                // comparison.
                horizontalDistance = verticalDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute steps are summed, so direction reversals still add up; moves of (5,2)
                // then (3,4) give horizontal 8 and vertical 6, so interception is still refused.
                horizontalDistance += Math.abs(curX - lastX);
                verticalDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Let horizontal drags pass through to children
                if (horizontalDistance > verticalDistance) {
                    // Returning false here skips the superclass, so no pull-to-refresh starts for
                    // this move.
                    return false;
                }
                break;
            default:
                break;
        }
        // Down, up, cancel and mostly vertical moves all reach the default refresh handling.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener receives the same values as this method.
        if (scrollListener != null) scrollListener.onScrolled(l, t, oldl, oldt);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static interface ScrollListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }
}
