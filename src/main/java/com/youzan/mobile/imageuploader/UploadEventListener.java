/*
 * Receives start, success, failure and cancel events per file path, plus one finished event, on
 * the main thread.
 */
package com.youzan.mobile.imageuploader;

public interface UploadEventListener {

    void onFinished();
    void onFileUploaded(String filePath);
    void onFileStarted(String filePath);
    void onFileFailed(String filePath);
    void onFileCancelled(String filePath);
}
