/*
 * Lets a user drag grid items to new positions. startEditMode enters edit mode and, for a movable
 * item, records it as the dragged position. onTouchEvent then takes every touch until the finger
 * lifts, calling the adapter's move on each pass over another movable cell and following the item
 * to its new index. Lift or cancel ends the drag but leaves edit mode on until stopEditMode is
 * called.
 */
package com.dornevik.pifa.medium.view.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to a new place: {@link #startEditMode(int)} (on a long press)
 * picks the item up, moving the finger over another movable item moves it there through the
 * adapter ({@link ReorderableAdapter#move}), and lifting the finger drops it.
 */
public class DynamicGridView extends GridView {

    /**
     * In each of these listener interfaces, the first default method forwards to the second, so an
     * implementer may override either one.
     */
    public interface OnDropListener {
        default void onActionDrop() {
            onDrop();
        }

        default void onDrop() {
        }
    }

    public interface OnDragListener {
        default void onDragStarted(View view, int position, float x, float y) {
            onDragStarted(position);
        }

        default void onDragStarted(int position) {
        }

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnEditModeChangeListener {
        default void onEditModeChange(boolean isEditMode) {
            onEditModeChanged(isEditMode);
        }

        default void onEditModeChanged(boolean isEditMode) {
        }
    }

    private boolean editModeEnabled = true;
    private boolean editMode;
    /**
     * INVALID_POSITION means no item is being dragged; touches then go to the normal GridView
     * handling.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * Updated on every touch so that startEditMode, usually called from a long press, can pass the
     * finger position to onDragStarted.
     */
    private float lastX;
    private float lastY;
    private OnDropListener dropListener;
    private OnDragListener dragListener;
    private OnEditModeChangeListener editModeChangeListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditModeEnabled(boolean enabled) {
        this.editModeEnabled = enabled;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnDropListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        this.editModeChangeListener = listener;
    }

    /** Enters edit mode and picks up the item at position (when it can move). */
    public void startEditMode(int position) {
        if (!editModeEnabled) {
            return;
        }
        if (!editMode) {
            editMode = true;
            if (editModeChangeListener != null) {
                editModeChangeListener.onEditModeChange(true);
            }
        }
        // An item is picked up only when the adapter is a ReorderableAdapter and reports the item
        // movable. onTouchEvent relies on this when it calls reorderable() without a null check.
        if (position != INVALID_POSITION && reorderable() != null && reorderable().isItemMovable(position)) {
            dragPosition = position;
            // Stops parent views from intercepting the following moves, so a scrolling parent does
            // not take over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (dragListener != null) {
                // The child index is the adapter position minus the first visible position. For
                // example, position 7 with first visible position 4 is child 3.
                dragListener.onDragStarted(getChildAt(position - getFirstVisiblePosition()), position, lastX, lastY);
            }
        }
    }

    public void stopEditMode() {
        dragPosition = INVALID_POSITION;
        if (editMode) {
            editMode = false;
            if (editModeChangeListener != null) {
                editModeChangeListener.onEditModeChange(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: dragging from 2 over cell 5 calls move(2, 5), makes 5 the dragged
                // position and reports (2, 5). Further moves within cell 5 do nothing, since
                // target then equals dragPosition.
                int target = pointToPosition((int) lastX, (int) lastY);
                if (target != INVALID_POSITION && target != dragPosition && reorderable().isItemMovable(target)) {
                    int from = dragPosition;
                    reorderable().move(from, target);
                    dragPosition = target;
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(from, target);
                    }
                }
                // All events are consumed while dragging, so the grid neither scrolls nor fires
                // item clicks.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (dropListener != null) {
                    dropListener.onActionDrop();
                }
                return true;
            default:
                return true;
        }
    }

    private ReorderableAdapter reorderable() {
        return getAdapter() instanceof ReorderableAdapter ? (ReorderableAdapter) getAdapter() : null;
    }
}
