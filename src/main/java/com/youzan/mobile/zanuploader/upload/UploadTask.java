/*
 * Runs one UploadJob as an Rx pipeline. It requests an upload token, assigns it to every file,
 * compresses the eligible images, then uploads the files one at a time through UploadManager.
 * start subscribes both to that pipeline and to RxBus progress events tagged with this task's id.
 * It turns those events into cumulative byte progress for the listener. Both schedulers must be
 * set before prepareUpload or start, because the pipeline passes them to the transformers and to
 * subscribeOn. When the pipeline terminates, the task removes itself from UploadTaskManager.
 */
package com.youzan.mobile.zanuploader.upload;

import android.support.annotation.NonNull;

import com.youzan.mobile.zanuploader.compress.ImageCompressor;
import com.youzan.mobile.zanuploader.http.UploadService;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.response.UploadTokenResponse;
import com.youzan.mobile.zanuploader.http.transformer.ResponseBodyTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

final class UploadTask {

    @NonNull
    private final UploadJob job;

    /**
     * Created anew in each start call, so unsubscribe only affects the most recent start.
     */
    private CompositeSubscription subscriptions;

    /**
     * Both are null until their setters are called.
     */
    private Scheduler workerScheduler, callbackScheduler;

    /**
     * A random id for each task, passed to UploadManager.upload so that progress events on RxBus
     * can be traced back to this task.
     */
    @NonNull
    private final String taskId;

    /**
     * Holds the job's UUID; UploadTaskManager compares it against a job's UUID to find this task.
     */
    private String key;

    private boolean cancelled;

    /**
     * uploadedBytes adds up the size of each file whose progress event reported completion;
     * totalSize is the job's total taken at construction.
     */
    private long uploadedBytes, totalSize;

    UploadTask(UploadJob job) {
        this.job = job;
        this.workerScheduler = null;
        this.callbackScheduler = null;
        this.taskId = UUID.randomUUID().toString();
        this.key = job.getUuid();
        this.totalSize = job.getTotalSize();
    }

    /**
     * Requests a token with flag "0" for a fresh upload; requestResumeUpload sends "1". Both
     * return only the nested uploadToken string.
     */
    private Observable<String> requestUpload(String uploadToken) {
        return UploadService.create(UploadManager
                .getInstance()
                .getOkHttpClient()).requestUploadToken(uploadToken, "0").compose(new ResponseBodyTransformer<retrofit2.Response<UploadTokenResponse>, UploadTokenResponse>(workerScheduler, callbackScheduler)).map(new Func1<UploadTokenResponse, String>() {
            @Override
            public String call(UploadTokenResponse uploadTokenResponse) {
                return uploadTokenResponse.response.uploadToken;
            }
        });
    }

    private Observable<String> requestResumeUpload(String uploadToken) {
        return UploadService.create(UploadManager
                .getInstance()
                .getOkHttpClient()).requestUploadToken(uploadToken, "1").compose(new ResponseBodyTransformer<retrofit2.Response<UploadTokenResponse>, UploadTokenResponse>(workerScheduler, callbackScheduler)).map(new Func1<UploadTokenResponse, String>() {
            @Override
            public String call(UploadTokenResponse uploadTokenResponse) {
                return uploadTokenResponse.response.uploadToken;
            }
        });
    }

    UploadTask setWorkerScheduler(Scheduler value) {
        this.workerScheduler = value;
        return this;
    }

    void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    void start(final UploadListener listener) {
        subscriptions = new CompositeSubscription();
        final Subscription progressSubscription = (RxBus
                .getInstance()
                .toObservable(UploadProgressEvent.class)).subscribe(new Action1<UploadProgressEvent>() {
            @Override
            public void call(UploadProgressEvent uploadEvent) {
                // only events that belong to this task count
                if (taskId.equals(uploadEvent.getTaskId())) {
                    long progressedSize;
                    // For a partly sent request body, progress is uploadedBytes plus the file size
                    // scaled by bytesWritten over contentLength. For example, 500 of 2000 body
                    // bytes for a 1000-byte file adds 250. Otherwise the whole file size counts
                    // and is added to uploadedBytes for later files.
                    if (uploadEvent.getBytesWritten() < uploadEvent.getContentLength() && uploadEvent.getContentLength() > 0) {
                        progressedSize = uploadedBytes + uploadEvent.getBytesWritten() * uploadEvent.getFileSize() / uploadEvent.getContentLength();
                    } else {
                        progressedSize = uploadedBytes + uploadEvent.getFileSize();
                        uploadedBytes += uploadEvent.getFileSize();

                    }
                    listener.onProgress(progressedSize, totalSize);
                }
            }
        });
        subscriptions.add(progressSubscription);
        // doOnTerminate runs on both completion and error. It unregisters the job from
        // UploadTaskManager and drops the progress subscription; on unsubscribe neither happens.
        subscriptions.add(prepareUpload().doOnTerminate(new Action0() {
            @Override
            public void call() {
                UploadTaskManager.removeTask(job);
                subscriptions.remove(progressSubscription);
            }
        }).subscribe(new UploadSubscriber(new UploadSubscriber.UploadCallback() {
            @Override
            public void onFailure(int errorCode) {
                listener.onFailure(errorCode);
            }

            @Override
            public void onPartSuccess(QiNiuUploadResponse rsp) {
                listener.onFileUploaded(rsp);
            }

            @Override
            public void onSuccess(ArrayList<QiNiuUploadResponse> rsp) {
                listener.onAllUploaded(rsp);
            }
        })));
    }

    UploadTask setCallbackScheduler(Scheduler value) {
        this.callbackScheduler = value;
        return this;
    }

    String getKey() {
        return this.key;
    }

    UploadJob getJob() {
        return this.job;
    }

    void cancel() {
        this.cancelled = true;
    }

    /**
     * Builds the cold pipeline without subscribing to it. The concatMap steps keep the files in
     * job order, and each file finishes compressing and uploading before the next starts.
     */
    Observable<QiNiuUploadResponse> prepareUpload() {
        final UploadConfig config = UploadManager
                .getInstance()
                .getConfig();

        // Auto-start jobs request a resume token ("1"); other jobs request a fresh one ("0").
        return (job.isAutoStart() ? requestResumeUpload(job.getToken()) : requestUpload(job.getToken()))
                .flatMap(new Func1<String, Observable<UploadFile>>() {
                    @Override
                    public Observable<UploadFile> call(String token) {
                        List<UploadFile> files = job.getFiles();
                        int n = files.size();
                        for (int i = 0; i < n; i++) {
                            // Every file receives the same token as its remote key before any file
                            // is emitted.
                            files.get(i).setRemoteKey(token);
                        }
                        return Observable.create(new Observable.OnSubscribe<UploadFile>() {
                            @Override
                            public void call(Subscriber<? super UploadFile> subscriber) {
                                for (UploadFile file : job.getFiles()) {
                                    subscriber.onNext(file);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .concatMap(new Func1<UploadFile, Observable<UploadFile>>() {
                    @Override
                    public Observable<UploadFile> call(UploadFile file) {
                        // Only parallel jobs or single-upload files are considered for
                        // compression; all other files keep their original path.
                        if (job.isParallel() || file.isSingleUpload()) {
                            String path = file.getPath();
                            File image = new File(path);
                            // files above 256 KB are compressed before upload
                            if (image.length() > 262144L) {
                                return ImageCompressor.with(config.token)
                                        .setLevel(3)
                                        .setFile(file)
                                        .compress()
                                        .subscribeOn(workerScheduler);
                            } else {
                                // Setting the local path to the original path tells the upload
                                // step to read the uncompressed file.
                                file.setLocalPath(file.getPath());
                                return Observable.just(file);
                            }
                        } else {
                            file.setLocalPath(file.getPath());
                            return Observable.just(file);
                        }
                    }
                })
                .concatMap(new Func1<UploadFile, Observable<QiNiuUploadResponse>>() {
                    @Override
                    public Observable<QiNiuUploadResponse> call(UploadFile file) {
                        return UploadManager.getInstance().upload(file, taskId, workerScheduler, callbackScheduler, job.isAutoStart(), job.getUploadKey());
                    }
                });
    }
}
