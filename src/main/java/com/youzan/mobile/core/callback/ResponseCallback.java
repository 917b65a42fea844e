package com.youzan.mobile.core.callback;

import com.youzan.mobile.core.request.ErrorResponse;
import com.youzan.metroplex.RequestError;

/**
 * Callback of a JSON request that is told of a failure (the common toast still shows).
 */
public abstract class ResponseCallback<T> extends com.youzan.mobile.core.request.ApiCallback<T> {

    public void onError(RequestError error) {
    }

    @Override
    public boolean shouldSuppress(ErrorResponse response) {
        onError(RequestError.of(response));
        return false;
    }
}
