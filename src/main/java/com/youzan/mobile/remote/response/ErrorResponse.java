package com.youzan.mobile.remote.response;

/**
 * The error raised by RxCallAdapter for a failed call; another name of ResponseException.
 */
public class ErrorResponse extends ResponseException {

    public ErrorResponse(String message, int code) {
        super(message, code);
    }

    /** The Rx error as the remote error the subscribers hand on. */
    public static ErrorResponse from(Throwable e) {
        if (e instanceof ErrorResponse) {
            return (ErrorResponse) e;
        }
        Throwable cause = e.getCause() instanceof com.youzan.mobile.core.remote.RemoteApiException ? e.getCause() : e;
        if (cause instanceof com.youzan.mobile.core.remote.RemoteApiException) {
            return new ErrorResponse(cause.getMessage(), ((com.youzan.mobile.core.remote.RemoteApiException) cause).code);
        }
        return new ErrorResponse(e.getMessage() == null ? e.toString() : e.getMessage(), -1);
    }
}
