/*
 * Lifecycle callback for requests whose success carries no result value.
 */
package com.youzan.account.callback;

public abstract class SimpleApiCallback implements ApiCallback {

    public abstract void onError(ApiException exception);

    public abstract void onDone();
}
