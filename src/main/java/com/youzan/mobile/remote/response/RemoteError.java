package com.youzan.mobile.remote.response;

import com.youzan.mobile.core.remote.RemoteException2;

/**
 * A failed remote call: the server's message and error code (-1 when the call never got an answer).
 */
public class RemoteError extends RemoteException2 {

    public RemoteError(String message, int code) {
        super(message, code);
    }
}
