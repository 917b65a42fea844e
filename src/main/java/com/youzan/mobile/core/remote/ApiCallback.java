package com.youzan.mobile.core.remote;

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
        ApiError error = new ApiError();
        if (response != null) {
            error.setCode(response.getCode());
            error.setMsg(response.getMsg());
        }
        boolean suppress = onError(error);
        onFinish();
        return suppress;
    }
}
