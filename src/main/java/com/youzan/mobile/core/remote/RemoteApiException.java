package com.youzan.mobile.core.remote;

/**
 * A failure the server reported (its message and error code), carried as the cause of an Rx error.
 */
public class RemoteApiException extends Exception {

    public final int code;

    public RemoteApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
