package com.youzan.mobile.uniui.drag.callback;

/**
 * An adapter whose items can be dragged to another place or swiped away.
 */
public interface ItemTouchAdapter {

    /** Moves an item; false when it may not go there. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
