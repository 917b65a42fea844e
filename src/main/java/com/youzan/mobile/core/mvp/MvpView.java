package com.youzan.mobile.core.mvp;

/**
 * Base view interface bound to a presenter.
 */

public interface MvpView<T> {

    // Binding presenter with target view
    void setPresenter(T mPresenter);
}
