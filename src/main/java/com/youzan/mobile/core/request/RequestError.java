package com.youzan.mobile.core.request;

/**
 * A failed request as the request handlers see it: the error code and message.
 */
public class RequestError extends ErrorResponse {

    public String getMessage() {
        return getMsg();
    }

    public static RequestError from(ErrorResponse response) {
        RequestError error = new RequestError();
        if (response != null) {
            error.setCode(response.getCode());
            error.setMsg(response.getMsg());
        }
        return error;
    }
}
