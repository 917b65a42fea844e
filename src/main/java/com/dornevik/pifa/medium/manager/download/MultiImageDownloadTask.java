/*
 * Downloads each URL to its paired local path on a pool of five threads and reports, on the main
 * thread, the absolute paths of the files that exist afterwards. downloadAll pairs the lists by
 * index and queues one job per pair. Each job then records its file and bumps a shared counter
 * under the task's lock. When the counter reaches the URL count, the pool is shut down and the
 * callback is posted to the main looper.
 */
package com.dornevik.pifa.medium.manager.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dornevik.pifa.medium.base.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiImageDownloadTask {
    private final Handler handler;
    private ExecutorService executor;
    private List<String> urls;
    private List<String> paths;
    private int finishedCount = 0;
    ArrayList<String> downloadedPaths;
    DownloadCallback callback;

    public interface DownloadCallback {
        void onComplete(ArrayList<String> filePaths);
    }

    /**
     * The handler uses the main looper, so completion arrives on the UI thread whichever thread
     * builds the task.
     */
    public MultiImageDownloadTask(List<String> urls, List<String> paths) {
        this.urls = urls;
        this.paths = paths;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Throws before queuing anything if the list lengths differ.
     */
    public void downloadAll() {
        final int size = urls.size();
        if (size != paths.size()) {
            throw new IllegalArgumentException("list error");
        }
        for (int i = 0; i < size; i++) {
            enqueue(urls.get(i), paths.get(i));
        }
    }

    /**
     * Holds the same lock as the jobs' completion step, so it sees the pool either live or already
     * nulled.
     */
    public synchronized void enqueue(String url, String savedPath) {
        ensureExecutor();
        executor.execute(new ImageDownloadJob(url, savedPath));
    }

    void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
    }

    public class ImageDownloadJob implements Runnable {
        String url;
        String savePath;

        public ImageDownloadJob(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        @Override
        public void run() {
            File file = DownloadUtils.toFile(DownloadUtils.download(url, savePath));
            // Jobs run on several pool threads, so the shared result state is updated under a lock
            synchronized (MultiImageDownloadTask.this) {
                if (downloadedPaths == null) {
                    downloadedPaths = new ArrayList<>();
                }
                // A failed download still counts as finished but adds no path, so the list can be
                // shorter than the URL list.
                if(file != null && file.exists()) {
                    downloadedPaths.add(file.getAbsolutePath());
                }
                finishedCount++;
                Log.e("lcr", "download flag:" + finishedCount);
                // With three URLs, the third job to finish triggers shutdown and the callback.
                if (finishedCount == urls.size()) {
                    if (executor != null) {
                        // Jobs already queued still run; nulling the field lets a later enqueue
                        // start a fresh pool.
                        executor.shutdown();
                        executor = null;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(downloadedPaths);
                            }
                        }
                    });
                }
            }
        }
    }


    public void setDownloadMultipleCallback(DownloadCallback callback) {
        this.callback = callback;
    }

}
