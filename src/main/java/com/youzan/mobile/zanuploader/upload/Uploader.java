/*
 * Public entry point for uploads. Each call stores this Uploader's config in the UploadManager
 * singleton before any work starts. There are three ways to upload a job: run it directly with a
 * listener, return its unstarted observable, or hand it to QiniuUploadService through an Intent.
 * The listener path also tracks byte progress on RxBus and forwards the task's callbacks. It stops
 * that tracking on failure or when every file has finished.
 */
package com.youzan.mobile.zanuploader.upload;

import android.content.Context;
import android.content.Intent;

import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *  uploader. uploading entry.
 */
public class Uploader {

    private UploadConfig config;

    private long totalBytes = 0;

    private long uploadedBytes = 0;

    public static boolean enabled = false;

    /**
     * Static field, so setCallback and setUploadHook on any instance replace the hook for all
     * instances.
     */
    static UploadHook callback;

    public static Uploader create(UploadConfig config) {
        Uploader uploader = new Uploader();
        uploader.config = config;
        return uploader;
    }

    public static String getReceiverAction() {
        return "com.youzan.mobile.zanuploader.UploadStatusReceiver";
    }

    public Uploader setCallback(UploadHook callback) {
        this.callback = callback;
        return this;
    }

    public Uploader setHttpClient(OkHttpClient client) {
        UploadManager.getInstance().setOkHttpClient(client);
        return this;
    }

    /**
     * Builds the upload observable for the job without starting it.
     *
     * @see QiniuUploadService
     */
    public Observable<QiNiuUploadResponse> prepareUpload(final UploadJob job) {
        // The config goes to the UploadManager singleton, so the config from the most recent call
        // on any Uploader is the one in effect.
        UploadManager.getInstance().setConfig(config);
        // The task is built with newTask, so it is not registered in UploadTaskManager and nothing
        // runs until the returned observable is subscribed.
        return UploadTaskManager
                .newTask(job)
                .setWorkerScheduler(Schedulers.io())
                .setCallbackScheduler(AndroidSchedulers.mainThread())
                .prepareUpload();
    }

    public void startUploadService(Context context, UploadJob job) {
        UploadManager.getInstance().setConfig(config);
        Intent intent = new Intent(context, QiniuUploadService.class);
        // The job is passed to QiniuUploadService as the "upload_job" extra.
        intent.putExtra("upload_job", job);
        context.startService(intent);
    }

    public void upload(final UploadJob job, final UploadListener listener) {
        UploadManager.getInstance().setConfig(config);

        // Progress counters are instance fields that are reset on each call.
        totalBytes = job.getTotalSize();
        uploadedBytes = 0;

        // Listens to every progress event on RxBus without checking the task id, using the same
        // formula as UploadTask.start.
        final Subscription progress = RxBus.getInstance().toObservable(UploadProgressEvent.class).subscribe(new Action1<UploadProgressEvent>() {
            @Override
            public void call(UploadProgressEvent uploadEvent) {
                long progressedSize;
                if (uploadEvent.getBytesWritten() < uploadEvent.getContentLength() && uploadEvent.getContentLength() > 0) {
                    progressedSize = uploadedBytes + uploadEvent.getBytesWritten() * uploadEvent.getFileSize() / uploadEvent.getContentLength();
                } else {
                    progressedSize = uploadedBytes + uploadEvent.getFileSize();
                    uploadedBytes += uploadEvent.getFileSize();

                }
                listener.onProgress(progressedSize, totalBytes);
            }
        });
        // createTask registers the task, so the task's own doOnTerminate can remove it by job.
        UploadTaskManager.createTask(job)
                .setWorkerScheduler(Schedulers.io())
                .setCallbackScheduler(AndroidSchedulers.mainThread())
                .start(new UploadListener() {
                    @Override
                    public void onFailure(int errorCode) {
                        // The progress subscription ends only through onFailure or onAllUploaded;
                        // onProgress and onFileUploaded just forward.
                        progress.unsubscribe();
                        listener.onFailure(errorCode);
                    }

                    @Override
                    public void onProgress(long progressedSize, long totalSize) {
                        listener.onProgress(progressedSize, totalSize);
                    }

                    @Override
                    public void onFileUploaded(QiNiuUploadResponse response) {
                        listener.onFileUploaded(response);
                    }

                    @Override
                    public void onAllUploaded(ArrayList<QiNiuUploadResponse> responses) {
                        progress.unsubscribe();
                        listener.onAllUploaded(responses);
                    }
                });
    }

    /** The files of the job, uploaded one after another; another name of prepareUpload. */
    public Observable<QiNiuUploadResponse> upload(UploadJob job) {
        return prepareUpload(job);
    }

    /**
     * Alias of setCallback.
     */
    public Uploader setUploadHook(UploadHook hook) {
        return setCallback(hook);
    }
}
