/*
 * Downloads a batch of files in parallel and reports the saved paths once, on the main thread.
 * downloadAll pairs each source URL with the target path at the same index and queues a
 * DownloadTask for each pair on a pool of five threads that is created lazily. Each task fetches
 * its file through BaseRequestHandler. Then, under the manager's lock, it records the path if the
 * file exists and bumps a shared counter. The task that brings the counter up to the number of
 * source URLs posts the callback, so the callback must be set before the last task finishes.
 */
package com.dornevik.pifa.medium.manager.download;

import android.os.Handler;
import android.os.Looper;

import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ImagesDownloadManager {

    private List<String> targetPaths;
    private List<String> sourceUrls;
    /**
     * Counts finished tasks, whether they succeeded or failed. It is compared with
     * sourceUrls.size() to decide when the batch is done.
     */
    private int completedCount = 0;
    private ExecutorService executor;
    private DownloadCallback callback;

    private final Handler mainHandler;

    /**
     * Holds the absolute paths of files that exist after download, in completion order rather than
     * source order. It is created by the first task to finish.
     */
    private ArrayList<String> downloadedFiles;

    public ImagesDownloadManager(List<String> sourceUrls, List<String> targetPaths){
        this.sourceUrls = sourceUrls;
        this.targetPaths = targetPaths;

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void downloadAll(){
        if(sourceUrls != null) {
            final int count = sourceUrls.size();
            // Both lists must be the same size. For example, 3 URLs and 2 paths throw before any
            // task is queued, while a null sourceUrls does nothing.
            if (count != targetPaths.size()) {
                throw new IllegalArgumentException("list error");
            }
            for (int i = 0; i < count; i++) {
                download(sourceUrls.get(i), targetPaths.get(i));
            }
        }
    }

    /**
     * Synchronized so that two callers cannot both see a null executor and create two pools.
     */
    public synchronized void download(String url, String targetPath) {
        ensureExecutor();
        executor.execute(new DownloadTask(url, targetPath));
    }

    void ensureExecutor() {
        if(executor == null){
            executor = Executors.newFixedThreadPool(5);
        }
    }

    /**
     * Stops the pool from taking new tasks; tasks already queued still run to completion.
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
            try {
                executor.awaitTermination(0, TimeUnit.NANOSECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void setDownloadMultipleCallback(DownloadCallback callback){
        this.callback = callback;
    }

    public interface DownloadCallback{
        void onDownloaded(ArrayList<String> downloadedFiles);
    }

    public class DownloadTask implements Runnable{
        String url;
        String targetPath;

        public DownloadTask(String url, String targetPath){
            this.url = url;
            this.targetPath = targetPath;
        }
        @Override
        public void run() {
            BaseRequestHandler baseRequestHandler = new BaseRequestHandler();
            RequestParams params = baseRequestHandler.createRequest(url, targetPath);
            File downloadedFile = new BaseRequestHandler().fetchFile(params);

            // tasks run on several pool threads, so the shared list and counter are guarded
            synchronized (ImagesDownloadManager.this) {
                if(downloadedFiles == null){
                    downloadedFiles = new ArrayList<>();
                }

                if(downloadedFile != null && downloadedFile.exists()){
                    downloadedFiles.add(downloadedFile.getAbsolutePath());
                }
                completedCount++;

                // Only the task that makes completedCount equal the URL count posts, so the
                // callback fires once per batch. With 3 URLs, for example, the third task to
                // finish triggers it even if two of the downloads failed.
                if(completedCount == sourceUrls.size()){
                    // Posting through a Handler bound to the main looper runs the callback on the
                    // UI thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(downloadedFiles);
                        }
                    });
                }
            }
        }
    }
}
