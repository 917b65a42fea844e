/*
 * Completion callback for token refresh; onFinished covers both a skipped refresh and a successful
 * one.
 */
package com.youzan.token;

import com.youzan.account.callback.ApiCallback;
import com.youzan.account.callback.ApiException;

public interface TokenRefreshCallback extends ApiCallback {

    void onFinished();

    void onError(ApiException error);
}
