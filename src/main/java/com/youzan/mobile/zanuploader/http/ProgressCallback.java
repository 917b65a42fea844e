package com.youzan.mobile.zanuploader.http;

/**
 * Bytes of a request body written so far.
 */
public interface ProgressCallback {

    void onProgress(long progress, long total);
}
