package com.youzan.mobile.core.api;

import com.youzan.mobile.core.request.ErrorResponse;

/**
 * Callback of a JSON request: onSuccess with the result, onError with the failure (true keeps the
 * common error toast from showing), onFinish after either.
 */
public abstract class ApiCallback<T> extends com.youzan.mobile.core.request.ApiCallback<T> {

    public boolean onError(ApiError error) {
        return false;
    }

    @Override
    public boolean shouldSuppress(ErrorResponse response) {
        boolean suppress = onError(ApiError.copy(response, new ApiError()));
        onFinish();
        return suppress;
    }
}
