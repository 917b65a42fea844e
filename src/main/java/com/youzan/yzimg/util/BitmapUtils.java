/*
 * Small helpers for main-thread dispatch, empty-array checks and file extensions. They also read
 * an image from Fresco's main disk cache and decode it downsampled. `getCachedBitmap` finds the
 * cache file, `decodeSampled` reads only its bounds, `calculateInSampleSize` picks a factor
 * keeping the longer side at most 2048 pixels, and the file is decoded again with that factor.
 */
package com.youzan.yzimg.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * @desc BitmapUtil
 */

public class BitmapUtils {

    /**
     * JPEG factors double, while other formats grow by one. A 5000x3000 JPEG tries 5000, then
     * 2500, then 1250 and returns 4; a PNG tries 5000, 2500 and 1666 and returns 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        int photoHeight = options.outHeight;
        int photoWidth = options.outWidth;
        int scaleFactor = 1;
        int size = Math.max(photoHeight, photoWidth);

        while (size / scaleFactor > 2048) {
            if ("image/jpeg".equals(options.outMimeType)) {
                scaleFactor *= 2;
            } else {
                scaleFactor++;
            }
        }

        return scaleFactor;
    }

    public static String getFileExtension(String str) {
        // Returns the text after the last dot, or the whole string without a dot; for example,
        // "img.big.png" gives "png".
        String[] splitStr = str.split("\\.");
        return splitStr[splitStr.length - 1];
    }


    /**
     * 保证 runnable 运行在主线程
     *
     * @param runnable 要执行的 runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // 判断当前线程是否为主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // On the main thread the runnable runs synchronously, so it finishes before this
            // method returns.
            runnable.run();
        } else {
            // 使用 Handler
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @SafeVarargs
    public static <T> boolean isNullOrEmpty(final T... array) {
        return array == null || array.length == 0;
    }


    public static Bitmap getCachedBitmap(@NonNull String url) {
        // The lookup key is a `SimpleCacheKey` of the url, and the result is cast to a file-backed
        // resource. A missing entry or file yields null.
        FileBinaryResource binaryResource =
                (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().
                        getResource(new SimpleCacheKey(url));
        if (binaryResource == null || binaryResource.getFile() == null) {
            return null;
        }
        return decodeSampled(binaryResource.getFile().getAbsolutePath());
    }

    private static Bitmap decodeSampled(@NonNull String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass decodes bounds only, filling `outWidth`, `outHeight` and `outMimeType` for
        // the sample-size calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }
}
