package com.youzan.metroplex;

import com.youzan.mobile.core.request.ErrorResponse;

/**
 * A failed request (code, message) as a ResponseCallback receives it; the same as
 * core.request.RequestError.
 */
public class RequestError extends com.youzan.mobile.core.request.RequestError {

    public static RequestError of(ErrorResponse response) {
        RequestError error = new RequestError();
        if (response != null) {
            error.setCode(response.getCode());
            error.setMsg(response.getMsg());
        }
        return error;
    }
}
