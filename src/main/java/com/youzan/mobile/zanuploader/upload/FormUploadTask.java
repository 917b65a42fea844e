/*
 * Uploads a whole file in one multipart POST to the upload host. The request has a "token" form
 * field and a "file" part whose body posts progress events to RxBus as bytes are written. The
 * reply goes through QiniuUploadTransformer, which receives both schedulers and the upload file.
 * The whole request is resubscribed up to timeoutSeconds times on failure.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.zanuploader.http.ProgressCallback;
import com.youzan.mobile.zanuploader.http.ProgressRequestBody;
import com.youzan.mobile.zanuploader.http.UploadService;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.transformer.QiniuUploadTransformer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Scheduler;

final class FormUploadTask {
    private final String token;
    private final String uploadKey;

    private final Scheduler progressScheduler;
    private final Scheduler responseScheduler;

    /**
     * Used only as the retry count passed to retry(); it is not clamped here, so 0 means a single
     * attempt.
     */
    private final int timeoutSeconds;

    private final UploadService httpClient;
    private final UploadFile uploadFile;

    FormUploadTask(UploadService client, UploadFile uploadFile,
                          String key, Scheduler progressScheduler,
                          Scheduler responseScheduler, int timeoutSeconds) {
        this.token = uploadFile.getRemoteKey();
        this.uploadKey = key;
        this.progressScheduler = progressScheduler;
        this.responseScheduler = responseScheduler;
        this.httpClient = client;
        this.uploadFile = uploadFile;
        this.timeoutSeconds = timeoutSeconds;
    }

    Observable<QiNiuUploadResponse> upload() {
        // The body streams straight from the file, so a retry resends it from the start.
        final File file = uploadFile.toFile();
        final long fileSize = uploadFile.getFileSize();
        // token part
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);
        // file part
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody,
                new ProgressCallback() {
                    @Override public void onProgress(long progress, long total) {
                        // Reports the bytes written so far and the body total, plus the size
                        // recorded on the upload file as the last argument.
                        RxBus.getInstance().post(new UploadProgressEvent(uploadKey, progress, total,fileSize));
                    }
                });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                progressRequestBody);
        return httpClient.uploadForm("https://up.qbox.me/", tokenPart, filePart)
                .compose(new QiniuUploadTransformer(progressScheduler, responseScheduler, uploadFile))
                .retry((long) timeoutSeconds);
    }
}
