/*
 * Upload task run by UploadService that turns the lifecycle hooks of UploadBaseTask into
 * UploadInfo reports. Each report goes to the TaskCallback that UploadService holds under this
 * task's token, posted on the main thread. When no callback is found, the report is sent instead
 * as a local broadcast intent built from BroadcastData. start must run before any hook, since
 * every report dereferences taskParams and uploadService. Completed file paths accumulate in
 * uploadedKeys and are included in each report.
 */
package com.youzan.mobile.imageuploader;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.youzan.mobile.imageuploader.storage.UploadEngine;
import com.youzan.mobile.imageuploader.storage.UploadError;
import com.youzan.mobile.imageuploader.util.MainThreadExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceUploadTask
        extends UploadBaseTask
{
    /**
     * Null until start reads it from the intent; its token identifies the task in every report and
     * callback lookup.
     */
    protected ServiceUploadTaskParams taskParams = null;
    /**
     * Grows by one path per completed file and is handed to every UploadInfo built afterwards.
     */
    private final ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Fixed when the task object is created, not when start runs.
     */
    private final long startTime = new Date().getTime();
    protected UploadService uploadService;
    /**
     * Set from the params' save path and echoed in every UploadInfo.
     */
    private String tag;

    public ServiceUploadTask(UploadEngine engine)
    {
        super(engine);
    }

    /**
     * Local broadcast stays within the app process; it uses the service's application context, so
     * uploadService must already be set.
     */
    private void sendBroadcast(Intent intent)
    {
        LocalBroadcastManager.getInstance(uploadService.getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastError(final UploadError error)
    {
        // Logs before reporting so the token and message appear even if delivery fails.
        UploadUtils.logTagged("ServiceUploadTask", "Broadcasting error for upload with ID: " + taskParams.getToken() + ". " + error.errorMessage);
        // Uses the task-wide uploadedBytes and totalBytes fields inherited from the base class,
        // not per-file counts.
        final UploadInfo uploadInfo = new UploadInfo(taskParams.getToken(), startTime, uploadedBytes, totalBytes, 0, error, uploadedKeys, tag);
        BroadcastData data = new BroadcastData()
                .setStatus(BroadcastData.UploadStatus.ERROR)
                .setUploadInfo(uploadInfo);
        final TaskCallback callback = UploadService.getTask(taskParams.getToken());
        if (callback != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(uploadInfo);
                }
            });
        } else {
            sendBroadcast(data.toIntent());
        }
    }

    private void broadcastAllCompleted(final ArrayList<String> urls)
    {
        UploadUtils.logTagged("ServiceUploadTask", "Upload files all complete.");
        // The task is removed from the service before the callback is looked up and the completion
        // is reported.
        uploadService.removeTask(taskParams.getToken());
        final UploadInfo uploadInfo = new UploadInfo(taskParams.getToken(), startTime, uploadedBytes, totalBytes, 0, null, uploadedKeys, tag);
        BroadcastData data = new BroadcastData()
                .setStatus(BroadcastData.UploadStatus.ALL_COMPLETED)
                .setUploadInfo(uploadInfo)
                .setUrls(urls);
        final TaskCallback callback = UploadService.getTask(taskParams.getToken());
        if (callback != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onAllCompleted(urls);
                }
            });
        } else {
            sendBroadcast(data.toIntent());
        }
    }

    private void broadcastCancelled()
    {
        UploadUtils.logTagged("ServiceUploadTask", "Broadcasting cancellation for upload with ID: " + taskParams.getToken());
        final UploadInfo uploadInfo = new UploadInfo(taskParams.getToken(), startTime, uploadedBytes, totalBytes, 0, null, uploadedKeys, tag);
        BroadcastData data = new BroadcastData()
                .setStatus(BroadcastData.UploadStatus.CANCELLED)
                .setUploadInfo(uploadInfo);
        final TaskCallback callback = UploadService.getTask(taskParams.getToken());
        if (callback != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled(uploadInfo);
                }
            });
        } else {
            sendBroadcast(data.toIntent());
        }
        // Here removal happens after the cancellation has been dispatched.
        uploadService.removeTask(taskParams.getToken());
    }

    /**
     * Unlike the other reports, this one carries the per-file byte counts passed in rather than
     * the task-wide totals.
     */
    private void broadcastProgress(long uploadedBytesInFile, long totalBytesInFile)
    {
        final UploadInfo uploadInfo = new UploadInfo(taskParams.getToken(), startTime, uploadedBytesInFile, totalBytesInFile, 0, null, uploadedKeys, tag);
        BroadcastData data = new BroadcastData()
                .setStatus(BroadcastData.UploadStatus.IN_PROGRESS)
                .setUploadInfo(uploadInfo);
        final TaskCallback callback = UploadService.getTask(taskParams.getToken());
        if (callback != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(uploadInfo);
                }
            });
        } else {
            sendBroadcast(data.toIntent());
        }
    }

    private void broadcastFileCompleted(UploadFile uploadFile, UploadResult result)
    {
        UploadUtils.logTagged("ServiceUploadTask", "File upload complete: " + uploadFile.getFile().getName() + ", size:" + uploadFile.getFile().length());
        // Added before the UploadInfo is built, so this report already lists the file just
        // finished.
        uploadedKeys.add(uploadFile.getFilePath());
        final QiNiuUploadResponse response = result.getResponse();
        // The result's status takes the slot that the error report uses for the UploadError.
        final UploadInfo uploadInfo = new UploadInfo(taskParams.getToken(), startTime, uploadedBytes, totalBytes, 0, result.getStatus(), uploadedKeys, tag);
        BroadcastData data = new BroadcastData()
                .setStatus(BroadcastData.UploadStatus.COMPLETED)
                .setUploadInfo(uploadInfo)
                .setResponse(response);
        final TaskCallback callback = UploadService.getTask(taskParams.getToken());
        if (callback != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFileCompleted(uploadInfo, response);
                }
            });
        } else {
            sendBroadcast(data.toIntent());
        }
    }

    @Override
    protected void onProgress(long uploadedBytesInFile, long totalBytesInFile)
    {
        broadcastProgress(uploadedBytesInFile, totalBytesInFile);
    }

    @Override
    protected void onFileFailed(UploadFile uploadFile, UploadError e)
    {
        broadcastError(e);
    }

    @Override
    protected void onFileCompleted(UploadFile uploadFile, UploadResult result)
    {
        broadcastFileCompleted(uploadFile, result);
    }

    /**
     * Precondition for every other method: it sets the service and parameters they read.
     */
    protected void start(UploadService uploadService, Intent intent)
            throws IOException
    {
        this.uploadService = uploadService;
        this.taskParams = ((ServiceUploadTaskParams)intent.getParcelableExtra("taskParameters"));
        setFiles(this.taskParams.getFiles());
        // A positive type becomes the retry limit, for example 3 gives 3; zero or negative gives
        // 1.
        retryLimit = (this.taskParams.getType() > 0 ? this.taskParams.getType() : 1);
        privateBucket = intent.getBooleanExtra("is_private", false);
        if (intent.hasExtra("cache_key")) {
            // Only overwritten when the extra is present, so the inherited bucket value stays
            // otherwise.
            bucket = intent.getStringExtra("cache_key");
        }
        tag = this.taskParams.getSavePath();
        // Caching is off unless the intent asks for it.
        useCache = intent.getBooleanExtra("need_cache", false);
        setMaxSize(this.taskParams.getMaxWidth(), this.taskParams.getMaxHeight());
    }

    @Override
    protected void onComplete(List<UploadFile> uploadFiles, List<UploadResult> responses)
    {
        ArrayList<String> urls = new ArrayList<>();
        int i = 0;
        // Iterates over the size of responses while reading uploadFiles at the same index, so
        // uploadFiles must have at least as many entries; for example, 3 responses give the paths
        // of the first 3 files.
        for (int len = responses.size(); i < len; i++)
        {
            UploadFile uploadFile = uploadFiles.get(i);
            // The collected "urls" are the local file paths, not remote addresses.
            urls.add(uploadFile.getFilePath());
        }
        broadcastAllCompleted(urls);
    }

    @Override
    protected void onCancelled(List<UploadFile> uploadFiles, List<UploadResult> responses)
    {
        // The file and response lists are ignored; the report carries only the task-wide totals
        // and uploadedKeys.
        UploadUtils.logTagged("ServiceUploadTask", "Upload canceled.");
        broadcastCancelled();
    }


}
