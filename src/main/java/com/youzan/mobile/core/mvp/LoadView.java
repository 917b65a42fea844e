package com.youzan.mobile.core.mvp;

/**
 * View interface for data loading callback.
 * Use this for presenter callback while loading
 */

public interface LoadView<T> extends MvpView<T> {

    // Show progress dialog with msg
    void showPrompt(int msg);

    // Called when retry button is click
    void onRetry();

    //  Dismiss progress dialog
    void dismissDialog();

    //  Show toast
    void showToastMessage(String msg);
}
