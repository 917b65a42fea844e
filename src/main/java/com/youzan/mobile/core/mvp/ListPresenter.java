package com.youzan.mobile.core.mvp;

/**
 * Presenter of a paged list: refresh reloads the first page, loadMore fetches the next one.
 */
public interface ListPresenter<V> extends BasePresenter<V> {

    default void refresh() {
    }

    default void loadMore() {
    }
}
