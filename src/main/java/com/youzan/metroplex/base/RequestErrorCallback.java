/*
 * Abstract error hook: subclasses implement onError, which receives the request's parameters
 * together with a Status.
 */
package com.youzan.metroplex.base;

import com.youzan.metroplex.RequestParams;
import com.youzan.metroplex.Status;

public abstract class RequestErrorCallback {

    /**
     *
     * @param requestParams RequestParams
     * @param status Status
     */
    public abstract void onError(RequestParams requestParams, Status status);
}
