package com.youzan.mobile.core.request;

import com.youzan.metroplex.RequestParams;
import com.youzan.metroplex.TypeCapture;

/**
 * Response callback supplied for each request.
 */

public abstract class ApiCallback<T> extends TypeCapture<T> {

    /**
     * 当且仅当返回true时屏蔽通用错误提示
     *
     * @param response 错误信息
     */
    public boolean shouldSuppress(ErrorResponse response) {
        // The default of false keeps the common error prompt.
        return false;
    }

    /** Called once the request has ended, after the result or the error. */
    public void onFinish() {
    }

    /** Called before the request is sent (both names are used by the app's callbacks). */
    public void onPrepare(RequestParams params) {
    }

    public void onBeforeRequest(RequestParams params) {
    }

    /** A hook for a failed request's parameters. */
    public void onFailure(RequestParams params) {
    }
}
