package com.youzan.mobile.core.api;

import com.youzan.mobile.core.request.ErrorResponse;

/**
 * Callback of a JSON request: onSuccess with the result, onError with the failure (true keeps the
 * common error toast from showing), onFinish after either.
 */
public abstract class ApiCallback<T> extends com.youzan.mobile.core.request.ApiCallback<T> {

    /** The failure; true keeps the common error toast from showing. */
    public boolean onError(ApiError error) {
        return error instanceof ApiException && onError((ApiException) error);
    }

    /** The same, for callbacks that take the error under its other name. */
    public boolean onError(ApiException error) {
        return false;
    }

    @Override
    public boolean shouldSuppress(ErrorResponse response) {
        boolean suppress = onError((ApiError) ApiError.copy(response, new ApiException()));
        onFinish();
        return suppress;
    }
}
