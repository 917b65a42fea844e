package com.youzan.mobile.core.mvp;

/**
 * Presenter side of a contract: the view subscribes it when shown and unsubscribes it when gone.
 */
public interface BasePresenter<V> {

    default void subscribe() {
    }

    default void unsubscribe() {
    }
}
