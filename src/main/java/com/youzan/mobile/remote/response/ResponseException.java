package com.youzan.mobile.remote.response;

/**
 * The error a RemoteSubscriber receives; another name of RemoteError.
 */
public class ResponseException extends RemoteError {

    public ResponseException(String message, int code) {
        super(message, code);
    }
}
