package com.youzan.mobile.core.remote;

/**
 * The same callback as core.callback.ResponseCallback, under this package.
 */
public abstract class ResponseCallback<T> extends com.youzan.mobile.core.callback.ResponseCallback<T> {
}
