/*
 * Adds a typed success hook and an ApiException error hook to the lifecycle callback.
 */
package com.youzan.account.callback;

public abstract class ResultCallback<T> implements ApiCallback {

    public abstract void onSuccess(T result);

    public abstract void onError(ApiException exception);
}
