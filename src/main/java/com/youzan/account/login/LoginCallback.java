/*
 * Lifecycle callback whose success and error hooks also report which LoginType route handled the
 * login.
 */
package com.youzan.account.login;

import com.youzan.account.callback.ApiCallback;
import com.youzan.account.callback.ApiException;

public abstract class LoginCallback<T> implements ApiCallback {

    public abstract void onSuccess(T result, LoginType type);

    public abstract void onError(ApiException exception, LoginType type);
}
