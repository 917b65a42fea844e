package com.youzan.mobile.core.base;

/**
 * Presenter of a screen that loads once and needs no list paging.
 */
public interface SimplePresenter<V> extends BasePresenter<V> {
}
