package com.youzan.mobile.core.remote;

/**
 * The server error that ApiErrorTransformer raises; the same thing as RemoteApiException.
 */
public class RemoteException2 extends RemoteApiException {

    public RemoteException2(String message, int code) {
        super(message, code);
    }
}
