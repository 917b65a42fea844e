/*
 * Singleton entry point that chooses how a file is uploaded. upload() turns a missing file or a
 * zero-length file into ApiException errors. If ResponseCache already holds a response for the
 * same path and record key, it returns that response without any network call. Otherwise, files
 * larger than config.maxBlockSize go through ChunkUploadTask and the rest through FormUploadTask.
 * setConfig must run before upload(), because config and the response cache both come from it. The
 * UploadService is built on the first upload from getTimeoutClient().
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.core.utils.StringUtils;

import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.HttpFactory;
import com.youzan.mobile.zanuploader.http.UploadService;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.response.QiniuResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;

final class UploadManager {
    private UploadConfig config;
    private ResponseCache recorder;
    private OkHttpClient okHttpClient;
    private UploadService httpClient;

    /**
     * Holder class: the instance is created the first time getInstance() touches this class, and
     * class initialization makes that thread-safe without locking.
     */
    static class InstanceHolder {
        private static final UploadManager instance = new UploadManager();
    }

    private UploadManager() {
    }

    /**
     * Returns null when there is no cache, no record key or no cached entry for the path.
     */
    private QiNiuUploadResponse fetchResponse(String path, String recordKey,
                                              boolean useOnCustomize) {
        QiNiuUploadResponse resp = null;
        if (recorder != null && recordKey != null) {
            QiniuResponse qiResponse = recorder.getResponse(path, recordKey, useOnCustomize);
            if (qiResponse != null) {
                resp = QiNiuUploadResponse.fromCache(qiResponse);
            }
        }
        return resp;
    }

    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    private void saveRecord(String path, QiNiuUploadResponse response, boolean useOnCustomize,
                            String recordKey) {
        if (recorder != null && recordKey != null) {
            recorder.putResponse(path, recordKey, response.data, useOnCustomize);
        }
    }

    /**
     * Returns a copy with a 10 s connect timeout and a 30 s read timeout; a write timeout of 0
     * means OkHttp never times out a write. The client passed in is not changed.
     */
    private OkHttpClient withTimeouts(OkHttpClient client) {
        if (client == null) {
            return null;
        }

        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(0, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * config.concurrency is passed as the task's retry count. Each response gets the caller's key
     * as its tag and goes through withAliases() before it is emitted.
     */
    private Observable<QiNiuUploadResponse> uploadSingle(final UploadFile file, final String key,
                                                         Scheduler progressScheduler, Scheduler responseScheduler,
                                                         final boolean useOnCustomize,
                                                         final String recordKey) {
        if (httpClient == null) {
            httpClient = HttpFactory.create(getTimeoutClient());
        }

        return new FormUploadTask(httpClient, file, key, progressScheduler, responseScheduler,
                config.concurrency).upload().map(new Func1<QiNiuUploadResponse, QiNiuUploadResponse>() {
                            @Override
                            public QiNiuUploadResponse call(QiNiuUploadResponse response) {
                                // The response is saved only when it carries data, because the
                                // cache stores response.data.
                                if (recorder != null && response != null && response.data != null) {
                                    saveRecord(file.getPath(), response, useOnCustomize, recordKey);
                                }
                                response.tag = key;
                                return response.withAliases();
                            }
                        }
                );
    }

    /**
     * The task gets null as its own record key, so its resume cache is neither read nor cleared on
     * this path. The recordKey here is used only to store the final response.
     */
    private Observable<QiNiuUploadResponse> uploadChunked(final UploadFile file,
                                                          final String key, Scheduler progressScheduler,
                                                          Scheduler responseScheduler, final boolean useOnCustomize, final String recordKey) {
        if (httpClient == null) {
            httpClient = HttpFactory.create(getTimeoutClient());
        }

        return new ChunkUploadTask(httpClient, file, config, key, null, progressScheduler, responseScheduler
                , config.concurrency).upload().map(new Func1<QiNiuUploadResponse, QiNiuUploadResponse>() {
                    @Override
                    public QiNiuUploadResponse call(QiNiuUploadResponse response) {
                        saveRecord(file.getPath(), response, useOnCustomize, recordKey);
                        response.tag = key;
                        return response.withAliases();
                    }
                }
        );
    }

    /**
     * Uses config.timeoutSeconds for connect and read and no write timeout, and lets
     * HostOverride.apply adjust the builder before it is built.
     */
    private OkHttpClient createClient() {
        return com.youzan.mobile.remote.HostOverride.apply(new OkHttpClient.Builder()
                .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS))
                .build();
    }

    /**
     * Replacing the config also switches the response cache to the one opened for the new
     * config.token.
     */
    public UploadManager setConfig(UploadConfig config) {
        this.config = config;
        this.recorder = ResponseCache.getInstance(this.config.token);
        return this;
    }

    public UploadManager setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public Observable<QiNiuUploadResponse> upload(final UploadFile file, final String key,
                                                  Scheduler progressScheduler,
                                                  Scheduler responseScheduler,
                                                  final boolean useOnCustomize, String recordKey) {
        // The error is delivered when the stream is subscribed, not thrown from this call.
        if (file == null || file.toFile() == null || !file.toFile().exists()) {
            return Observable.create(new Observable.OnSubscribe<QiNiuUploadResponse>() {
                @Override public void call(Subscriber<? super QiNiuUploadResponse> subscriber) {
                    subscriber.onError(new ApiException(-1008));
                    subscriber.onCompleted();
                }
            });
        }

        // An empty record key falls back to config.keyPrefix, or to "" when that is null.
        if (StringUtils.isEmpty(recordKey)) {
            recordKey = config.keyPrefix == null ? "" : config.keyPrefix;
        }

        // On a cache hit, a progress event with every size equal to the file size is posted, so
        // listeners still see the upload as complete.
        QiNiuUploadResponse response = fetchResponse(file.getPath(), recordKey, useOnCustomize);
        if (response != null) {
            response.uploadFile = file;
            response.withAliases();
            long size = file.getFileSize();
            RxBus.getInstance().post(new UploadProgressEvent(key, size, size, size));
            return Observable.just(response);
        } else {
            long fileSize = file.toFile().length();
            if (fileSize <= 0) {
                return Observable.create(new Observable.OnSubscribe<QiNiuUploadResponse>() {
                    @Override public void call(Subscriber<? super QiNiuUploadResponse> subscriber) {
                        subscriber.onError(new ApiException(-1011));
                        subscriber.onCompleted();
                    }
                });
            } else {
                Observable<QiNiuUploadResponse> result;
                // A maxBlockSize of 0 turns chunking off. For example, with 4194304 as the limit,
                // a 5242880-byte file is chunked and a 4194304-byte file is sent as a form.
                if (0 != config.maxBlockSize
                        && fileSize > config.maxBlockSize) {
                    result = uploadChunked(file, key, progressScheduler,
                            responseScheduler, useOnCustomize, recordKey);
                } else {
                    result = uploadSingle(file, key, progressScheduler,
                            responseScheduler, useOnCustomize, recordKey);
                }
                return result;
            }
        }
    }

    /**
     * The base client is created once, but each call returns a new copy with the fixed timeouts
     * from withTimeouts(). getOkHttpClient() returns the base client itself.
     */
    public OkHttpClient getTimeoutClient() {
        if (okHttpClient == null) {
            okHttpClient = createClient();
        }

        return withTimeouts(okHttpClient);
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = createClient();
        }

        return okHttpClient;
    }

    public UploadConfig getConfig() {
        return config;
    }
}
