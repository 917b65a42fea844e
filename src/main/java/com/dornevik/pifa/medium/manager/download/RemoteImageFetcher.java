/*
 * Turns a list of image locations into local files, keeping their order. fetchFiles empties or
 * creates a temp directory, then returns an Observable. On subscription, that Observable runs
 * resolveFile for each entry on the subscribing thread and emits either the whole list once or an
 * error. resolveFile uses absolute paths and file URIs as they are, and downloads anything else
 * over HTTP into the temp directory.
 */
package com.dornevik.pifa.medium.manager.download;

import android.net.Uri;
import android.os.Environment;

import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 获取图片 {@link File}
 * <p>
 * 1. 本地图片路径直接转为文件
 * 2. 网络图片下载到本地
 */
public class RemoteImageFetcher {
    /**
     * Download target for remote images on external storage. Its contents are removed at the start
     * of every fetchFiles call, so files from an earlier call are gone.
     */
    private static final String TEMP_DIR = Environment.getExternalStorageDirectory()
            .getPath() + "/youni/download/temp/";

    private static class Holder {
        private static RemoteImageFetcher instance = new RemoteImageFetcher();
    }

    public static RemoteImageFetcher getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null, rather than throwing, for a local path or file URI that does not exist; such
     * nulls end up in the emitted list.
     */
    private File resolveFile(String targetUrl) throws IOException {
        File resultFile = null;
        if (targetUrl.startsWith("/")) {
            resultFile = new File(targetUrl);
            if (!resultFile.exists()) {
                resultFile = null;
            }
        } else if (targetUrl.startsWith("file")) {
            final Uri uri = Uri.parse(targetUrl);
            final File file = new File(uri.getPath());
            if (file.exists()) {
                resultFile = file;
            }
        } else {
            final Request.Builder builder = new Request.Builder()
                    .url(targetUrl)
                    .get();

            final Call call = ServiceFactory.getHttpClient()
                    .newCall(builder.build());
            // This request blocks, so resolveFile must run off the main thread.
            final Response response = call.execute();
            try {
                // A non-2xx code such as 404 becomes an IOException, which fails the whole
                // fetchFiles list.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected response code " + response.code());
                }

                // The file name is built from the current time in milliseconds.
                final String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                resultFile = new File(TEMP_DIR + fileName);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(resultFile));
                // Closing the sink flushes its buffered bytes to the file. The outer finally
                // closes the response body even when writing fails.
                try {
                    bufferedSink.writeAll(response.body().source());
                } finally {
                    bufferedSink.close();
                }
            } finally {
                response.body().close();
            }
        }

        return resultFile;
    }

    /**
     * 本地图片直接转为文件
     * 服务端图片下载到本地
     *
     * @return 图片列表
     */
    public Observable<List<File>> fetchFiles(List<String> targetUrls) {
        // The directory is cleared eagerly when fetchFiles is called, not when the Observable is
        // subscribed.
        File file = new File(TEMP_DIR);
        if (file.exists()) {
            FileUtils.clearDirectory(file);
        } else {
            file.mkdirs();
        }

        Observable<List<String>> observable = Observable.just(targetUrls);
        return observable
                .flatMap(new Func1<List<String>, Observable<List<File>>>() {
                    @Override
                    public Observable<List<File>> call(final List<String> sourceUrls) {
                        return Observable.create(new Observable.OnSubscribe<List<File>>() {
                            @Override
                            public void call(final Subscriber<? super List<File>> subscriber) {
                                final List<File> fileList = new ArrayList<>();
                                try {
                                    for (String sourceUrl : sourceUrls) {
                                        final File sourceFile = resolveFile(sourceUrl);
                                        fileList.add(sourceFile);
                                    }
                                    // onNext is called once with all files, so subscribers see a
                                    // result only after every entry has resolved.
                                    subscriber.onNext(fileList);
                                    subscriber.onCompleted();
                                } catch (IOException e) {
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                });
    }
}
