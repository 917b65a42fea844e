/*
 * Turns a RemoteError into an ApiException carrying the same message and code.
 */
package com.youzan.app.util;

import com.youzan.account.callback.ApiException;
import com.youzan.mobile.remote.response.RemoteError;

public class ResultFactory {
    public static ApiException toResult(RemoteError error) {
        return new ApiException(error.getMessage(), error.code);
    }
}
