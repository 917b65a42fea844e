package com.youzan.mobile.core.remote;

/**
 * Callback of a JSON request that only handles the result; failures show the common toast.
 */
public abstract class RemoteCallback<T> extends com.youzan.mobile.core.request.ApiCallback<T> {
}
