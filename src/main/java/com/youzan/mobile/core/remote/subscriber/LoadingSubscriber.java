package com.youzan.mobile.core.remote.subscriber;

import com.youzan.mobile.core.R;
import com.youzan.mobile.core.base.BaseView;
import com.youzan.mobile.core.remote.RemoteApiException;

/**
 * @description: RxJava Subscriber
 */
public abstract class LoadingSubscriber<T> extends BaseSubscriber<T> {

    private final BaseView<?> callback;

    public LoadingSubscriber(BaseView<?> callback) {
        this.callback = callback;
    }

    /**
     * Loading is hidden on both completion and error, so every request ends with it hidden.
     */
    @Override
    public void onCompleted() {
        callback.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        callback.hideLoading();

        // A RemoteApiException cause shows the server message; any other error shows the generic
        // failure string.
        if (e.getCause() instanceof RemoteApiException) {
            callback.showError(e.getCause().getMessage());
        } else {
            callback.showErrorRes(R.string.pf_request_data_fail);
        }
    }

}
