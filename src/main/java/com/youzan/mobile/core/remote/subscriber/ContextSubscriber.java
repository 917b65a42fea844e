/*
 * Base subscriber that reports a failed request as a toast: the message of a RemoteApiException
 * cause, or the generic failure string otherwise. onCompleted does nothing, and subclasses that
 * override onError must call super, as CallSuper requires, to keep the toast.
 */
package com.youzan.mobile.core.remote.subscriber;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.youzan.mobile.core.R;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.utils.ToastUtils;

/**
 * @description: RxJava Subscriber
 */
public abstract class ContextSubscriber<T> extends BaseSubscriber<T> {

    private Context context;

    public ContextSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (e.getCause() instanceof RemoteApiException) {
            ToastUtils.show(context, e.getCause().getMessage());
        } else {
            ToastUtils.show(context, R.string.pf_request_data_fail);
        }
    }

}
