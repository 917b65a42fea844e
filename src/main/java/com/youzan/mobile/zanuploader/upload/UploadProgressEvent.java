/*
 * An immutable record of one progress step for a task: bytes written, the length they count
 * toward, and the file size, all set once in the constructor and read through getters.
 */
package com.youzan.mobile.zanuploader.upload;

/**
 * Progress of one file of an upload task, posted on the RxBus.
 */
public class UploadProgressEvent {

    private final String taskId;
    private final long bytesWritten;
    private final long contentLength;
    private final long fileSize;

    public UploadProgressEvent(String taskId, long bytesWritten, long contentLength, long fileSize) {
        this.taskId = taskId;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.fileSize = fileSize;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getFileSize() {
        return fileSize;
    }
}
