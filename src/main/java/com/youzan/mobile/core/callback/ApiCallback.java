package com.youzan.mobile.core.callback;

/**
 * The same callback as core.api.ApiCallback, under its older package.
 */
public abstract class ApiCallback<T> extends com.youzan.mobile.core.api.ApiCallback<T> {
}
