/*
 * Receives Fresco bitmap-pipeline events for one uri and relays them to a `YzImgCallback` on the
 * main thread. Each event becomes a `ResultNotifier` carrying a result code, 0 success, 1 failure
 * or 2 progress, plus the matching payload. The notifier goes to `BitmapUtils.runOnMainThread`,
 * which runs it at once when already on the main thread and posts it otherwise. Cancellation only
 * reaches the superclass and produces no callback.
 */
package com.youzan.yzimg.impls;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.youzan.yzimg.YzImgCallback;
import com.youzan.yzimg.util.BitmapUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 下载监听，处理转主线程以及进度反馈
 */

public class FrescoDownloadSubscriber extends BaseBitmapDataSubscriber {

    private final YzImgCallback listener;
    private final Uri uri;

    public FrescoDownloadSubscriber(YzImgCallback listener, Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onCancellation(dataSource);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // The pipeline's failure cause is passed through unchanged; the progress argument is
        // unused for failures.
        BitmapUtils.runOnMainThread(new ResultNotifier(listener, 1, null, dataSource.getFailureCause(), 0));
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // The bitmap passed in is released once this method returns. It is replaced with one
        // decoded from the disk cache, which the callback may keep. A result not yet on disk is
        // copied instead.
        Bitmap source = bitmap;
        // The cache key is the uri's string form; `getCachedBitmap` returns null when no file is
        // stored under that key.
        bitmap = BitmapUtils.getCachedBitmap(uri.toString());
        if (bitmap == null && source != null) {
            // The copy is `ARGB_8888` and immutable, since the `false` argument requests a
            // non-mutable bitmap.
            bitmap = source.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Null only when the disk cache had nothing and the pipeline's bitmap was also null.
        if (bitmap == null) {
            BitmapUtils.runOnMainThread(new ResultNotifier(listener, 1, null,
                    new NullPointerException("Bitmap data source returned success, but bitmap null."), 0));
        } else {
            BitmapUtils.runOnMainThread(new ResultNotifier(listener, 0, bitmap, null, 0));
        }
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onProgressUpdate(dataSource);
        // Fresco reports progress as a float from 0 to 1. Scaling by 100, taking `% 101` and
        // truncating keeps the value in 0..100; for example, 0.456 becomes 45 and 1.0 becomes 100.
        int progress = (int) (dataSource.getProgress() * 100 % 101);
        BitmapUtils.runOnMainThread(new ResultNotifier(listener, 2, null, null, progress));
    }

    /**
     * 结果类型：0 成功，1 失败，2 进度
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Snapshot of one event, built off the main thread and run on it. Only the field matching
     * `resultType` is read.
     */
    private static class ResultNotifier implements Runnable {

        private YzImgCallback callback;
        private int resultType;

        private Bitmap bitmap;
        private Throwable throwable;
        private int progress;

        public ResultNotifier(YzImgCallback callback, int resultType, Bitmap bitmap, Throwable throwable, int progress) {
            this.callback = callback;
            this.resultType = resultType;
            this.bitmap = bitmap;
            this.throwable = throwable;
            this.progress = progress;
        }

        @Override
        public void run() {
            // An unknown code falls through every case, so the callback is not called.
            switch (resultType) {
                case 0:
                    callback.onSuccess(bitmap);
                    break;
                case 1:
                    callback.onFailure(throwable);
                    break;
                case 2:
                    callback.onProgress(progress);
                    break;
            }
        }
    }
}
