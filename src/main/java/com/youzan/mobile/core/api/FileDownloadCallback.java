package com.youzan.mobile.core.api;

import com.youzan.mobile.core.request.ErrorPolicy;
import com.youzan.mobile.core.request.ErrorResponse;

import java.io.File;

/**
 * Callback of a file request: progress, then the downloaded file, or the failure (true keeps the
 * common error toast from showing).
 */
public abstract class FileDownloadCallback extends ErrorPolicy {

    public abstract void onResponse(File file, int statusCode);

    public boolean onError(ApiError error) {
        return false;
    }

    @Override
    public void onSuccess(File file, int statusCode) {
        onResponse(file, statusCode);
    }

    @Override
    public boolean shouldSuppress(ErrorResponse response) {
        return onError(ApiError.copy(response, new ApiError()));
    }
}
