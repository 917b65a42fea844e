package com.youzan.mobile.core.mvp;

/**
 * List presenter base of the customer screens.
 */
public interface BaseListPresenter<V> extends ListPresenter<V> {
}
