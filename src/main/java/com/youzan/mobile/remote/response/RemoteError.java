package com.youzan.mobile.remote.response;

import com.youzan.mobile.core.remote.RemoteApiException;

/**
 * A failed remote call: the server's message and error code (-1 when the call never got an answer).
 */
public class RemoteError extends RemoteApiException {

    public RemoteError(String message, int code) {
        super(message, code);
    }
}
