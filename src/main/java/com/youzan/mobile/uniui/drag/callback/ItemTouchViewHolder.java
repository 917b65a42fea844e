package com.youzan.mobile.uniui.drag.callback;

/**
 * A row told when it is picked up and put down again.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
