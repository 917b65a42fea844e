/*
 * Wraps a fragment's content view and lets a ViewDragHelper drag it right, starting from the left
 * edge. On release the content settles either off the right side or back to 0; computeScroll
 * drives the settle and, once it ends with popping set, calls the fragment's pop. Root fragments
 * start with the gesture off, and onFragmentHidden resets a drag cut short.
 */
package com.youzan.mobile.core.fragmentation;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a fragment's content: dragging it from the left edge past a third of the width (or
 * flinging) slides it out and pops the fragment; otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Release past 30% of the width pops: with a width of 1080, a left above 324.
     */
    private static final float POP_FRACTION = 0.3f;

    private final ViewDragHelper dragHelper;
    private SupportFragment fragment;
    private View contentView;
    private boolean enableGesture = true;
    private boolean edgeTouched;
    private boolean popping;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void attachToFragment(SupportFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
        addView(contentView);
        // Root fragments start with the gesture off; setEnableGesture can change it afterwards.
        enableGesture = !fragment.isRoot();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** A fragment hidden while dragged gets its content back in place. */
    public void onFragmentHidden() {
        if (contentView != null) {
            popping = false;
            dragHelper.abort();
            // Offsets by minus the current left, so the content returns to 0 wherever the drag
            // left it.
            contentView.offsetLeftAndRight(-contentView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the settle still moves the view; popping is acted on only once it has
        // stopped, so the page is off screen before the pop.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (popping) {
            popping = false;
            fragment.pop();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags that began on the left edge capture the content.
            return child == contentView && edgeTouched;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            edgeTouched = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero lets the helper treat horizontal moves as drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width, so it can't be dragged left past its
            // place.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            edgeTouched = false;
            // A fling faster than four times the helper's minimum velocity pops even when the
            // content has moved less than 30%.
            boolean pop = xvel > dragHelper.getMinVelocity() * 4 || child.getLeft() > getWidth() * POP_FRACTION;
            popping = pop;
            dragHelper.settleCapturedViewAt(pop ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
