package com.youzan.mobile.remote.rx.subscriber;

import android.content.Context;

import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.remote.response.ErrorResponse;
import com.youzan.mobile.remote.response.ResponseException;

import rx.Subscriber;

/**
 * Subscriber of a remote call: a failure reaches onRequestError (either form); unhandled, its
 * message is shown as a toast.
 */
public abstract class RemoteSubscriber<T> extends Subscriber<T> {

    protected final Context context;

    public RemoteSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onRequestError(ErrorResponse.from(e));
    }

    public void onRequestError(ErrorResponse error) {
        onRequestError((ResponseException) error);
    }

    public void onRequestError(ResponseException e) {
        ToastUtils.show(context, e.getMessage());
    }
}
