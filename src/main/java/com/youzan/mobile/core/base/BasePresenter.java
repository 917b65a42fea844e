package com.youzan.mobile.core.base;

/**
 * Presenter side of a screen contract; the view starts it when shown and stops it when gone.
 */
public interface BasePresenter<V> {

    default void start() {
    }

    default void stop() {
    }
}
