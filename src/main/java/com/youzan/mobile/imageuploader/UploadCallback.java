/*
 * Receives the results of a batch upload: completion or error per file, progress against a
 * maximum, and the final completion or cancellation.
 */
package com.youzan.mobile.imageuploader;

import java.util.List;

public interface UploadCallback {

    void onAllCompleted(List<UploadFile> files, List<UploadResult> responses);

    void onError(UploadFile file, int statusCode, String message);

    void onFilesCancelled(List<UploadResult> responses);

    void onFileCompleted(UploadFile file, QiNiuUploadResponse response);

    void onProgress(long progress, long max);
}
