package com.youzan.mobile.uniui.expand.listener;

/**
 * Told which item of the grid was tapped.
 */
public interface ItemClickListener<T> {

    void onItemClick(T item);
}
