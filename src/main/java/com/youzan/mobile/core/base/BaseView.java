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

    /** A server's refusal: shown by the view's {@link #showErrorMessage}. */
    default void showError(String message) {
        showErrorMessage(message);
    }

    default void showErrorMessage(String message) {
    }

    /** A failure without a server's message: shown where {@link #showErrorMessage} is. */
    default void showErrorRes(int messageRes) {
    }
}
