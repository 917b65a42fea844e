/*
 * Lifecycle hooks that ApiCallbackOperator fires around each request.
 */
package com.youzan.account.callback;

public interface ApiCallback {

    void onStart();

    void onFinish();
}
