package com.youzan.mobile.remote.rx.subscriber;

import android.content.Context;

import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.remote.response.ErrorResponse;
import com.youzan.mobile.remote.response.RemoteError;

import rx.Subscriber;

/**
 * Subscriber of a remote call whose failure reaches onError(RemoteError); unhandled, its message
 * is shown as a toast.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    protected final Context context;

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError((RemoteError) ErrorResponse.from(e));
    }

    public void onError(RemoteError error) {
        ToastUtils.show(context, error.getMessage());
    }
}
