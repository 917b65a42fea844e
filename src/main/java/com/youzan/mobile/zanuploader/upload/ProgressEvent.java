package com.youzan.mobile.zanuploader.upload;

/**
 * The name the upload tasks post progress under; the same event as UploadProgressEvent.
 */
class ProgressEvent extends UploadProgressEvent {

    ProgressEvent(String taskId, long bytesWritten, long contentLength, long fileSize) {
        super(taskId, bytesWritten, contentLength, fileSize);
    }
}
