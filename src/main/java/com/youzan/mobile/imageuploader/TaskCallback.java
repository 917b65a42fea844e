/*
 * Receives one task's upload reports on the main thread when registered with UploadService under
 * that task's token.
 */
package com.youzan.mobile.imageuploader;

import java.util.ArrayList;

public abstract interface TaskCallback {
    void onAllCompleted(ArrayList<String> urls);
    void onProgress(UploadInfo info);
    void onFileCompleted(UploadInfo info, QiNiuUploadResponse response);
    void onError(UploadInfo info);
    void onCancelled(UploadInfo info);
}
