package com.youzan.mobile.core.api;

import com.youzan.mobile.core.request.ErrorResponse;

/**
 * The error an ApiCallback receives: code and message of the failed request.
 */
public class ApiError extends ErrorResponse {

    static <E extends ErrorResponse> E copy(ErrorResponse from, E to) {
        if (from != null) {
            to.setCode(from.getCode());
            to.setMsg(from.getMsg());
        }
        return to;
    }
}
