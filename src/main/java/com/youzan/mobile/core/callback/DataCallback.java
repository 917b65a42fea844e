package com.youzan.mobile.core.callback;

/**
 * Callback of a JSON request that only handles the result; failures show the common toast.
 */
public abstract class DataCallback<T> extends com.youzan.mobile.core.request.ApiCallback<T> {
}
