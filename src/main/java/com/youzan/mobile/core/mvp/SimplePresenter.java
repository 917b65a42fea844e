package com.youzan.mobile.core.mvp;

/**
 * Presenter of a screen that loads once and needs no list paging.
 */
public interface SimplePresenter<V> extends BasePresenter<V> {
}
