package com.youzan.mobile.core.base;

/**
 * View side of a screen contract, bound to its presenter. The loading/error hooks are the ones the
 * shared subscribers (LoadingSubscriber, DialogSubscriber) call; a view overrides those it shows.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    default void hideLoading() {
    }

    default void hideDialog() {
    }

    default void showError(String message) {
    }

    default void showErrorRes(int messageRes) {
    }
}
