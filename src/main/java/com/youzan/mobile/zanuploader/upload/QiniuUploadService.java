/*
 * Runs one upload job per incoming Intent on the IntentService worker thread and reports each step
 * as a local broadcast. onHandleIntent reads the UploadJob extra and builds a task, asking for
 * immediate schedulers, which run work on the calling thread. The listener turns failure,
 * progress, per-file and final results into Bundles. runner holds the current task and is read by
 * every send method, so each Bundle carries the task key and the job's callback string that
 * receivers use to tell jobs apart.
 */
package com.youzan.mobile.zanuploader.upload;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class QiniuUploadService extends IntentService {
    private UploadTask runner;

    public QiniuUploadService() {
        super("com.youzan.mobile.zanuploader.UploadService");
    }

    private Bundle newBundle() {
        Bundle bundle = new Bundle();
        // Reads runner, so it only works after startUpload has assigned the task.
        bundle.putString("upload_job_id", runner.getKey());
        bundle.putString("upload_job_tag", runner.getJob().getCallback());
        return bundle;
    }

    private void sendError(int errorCode) {
        Bundle bundle = newBundle();
        bundle.putString("status", "error");
        bundle.putInt("error_code", errorCode);
        broadcast(bundle);
    }

    private void sendProgress(long current, long total) {
        Bundle bundle = newBundle();
        bundle.putString("status", "progress");
        bundle.putLong("upload_bytes", current);
        bundle.putLong("total_bytes", total);
        broadcast(bundle);
    }

    private void broadcast(Bundle bundle) {
        // Receivers must filter on this action string, and LocalBroadcastManager keeps the
        // broadcast inside this app.
        Intent intent = new Intent("com.youzan.mobile.zanuploader.UploadStatusReceiver");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void sendSingleComplete(QiNiuUploadResponse response) {
        Bundle bundle = newBundle();
        bundle.putString("status", "singleComplete");
        // This works because QiNiuUploadResponse is Parcelable; its transient aliases do not
        // survive the trip.
        bundle.putParcelable("upload_single_result", response);
        broadcast(bundle);
    }

    private void startUpload(UploadJob job) {
        runner = UploadTaskManager.createTask(job).setWorkerScheduler(Schedulers.immediate()).setCallbackScheduler(Schedulers.immediate());
        runner.cancel();
        runner.start(new UploadListener() {
            @Override
            public void onFailure(int errorCode) {
                sendError(errorCode);
            }

            @Override
            public void onProgress(long current, long total) {
                sendProgress(current, total);
            }

            @Override
            public void onFileUploaded(QiNiuUploadResponse response) {
                sendSingleComplete(response);
            }

            @Override
            public void onAllUploaded(ArrayList<QiNiuUploadResponse> response) {
                sendAllComplete(response);
            }
        });
    }

    private void sendAllComplete(ArrayList<QiNiuUploadResponse> response) {
        Bundle bundle = newBundle();
        bundle.putString("status", "onAllComplete");
        bundle.putParcelableArrayList("all_complete_results", response);
        broadcast(bundle);
    }

    UploadJob getJob(Intent intent) {
        // Returns null when the Intent lacks the "upload_job" extra.
        return intent.getParcelableExtra("upload_job");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        runner.unsubscribe();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startUpload(getJob(intent));
    }
}
