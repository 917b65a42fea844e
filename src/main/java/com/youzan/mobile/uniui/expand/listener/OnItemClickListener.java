package com.youzan.mobile.uniui.expand.listener;

/**
 * Another name of ItemClickListener.
 */
public interface OnItemClickListener<T> extends ItemClickListener<T> {
}
