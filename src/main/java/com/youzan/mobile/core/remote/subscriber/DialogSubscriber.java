/*
 * Base subscriber that hides the view's dialog when a request fails, then reports the failure
 * through the view's showError or showErrorRes. onCompleted is empty, so after a success the
 * dialog stays open until a subclass hides it.
 */
package com.youzan.mobile.core.remote.subscriber;

import com.youzan.mobile.core.R;
import com.youzan.mobile.core.base.BaseView;
import com.youzan.mobile.core.remote.RemoteApiException;

/**
 * @description: RxJava Subscriber
 */
public abstract class DialogSubscriber<T> extends BaseSubscriber<T> {

    private final BaseView<?> callback;

    public DialogSubscriber(BaseView<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        callback.hideDialog();

        // A RemoteApiException cause shows the server message; anything else shows the generic
        // string.
        if (e.getCause() instanceof RemoteApiException) {
            callback.showError(e.getCause().getMessage());
        } else {
            callback.showErrorRes(R.string.pf_request_data_fail);
        }

    }

}
