/*
 * Downloads an image and turns it into a Bitmap scaled toward the requested bounds and kept under
 * a byte limit; a drawable resource is used whenever no image can be produced. downloadBitmap
 * enqueues the download. On success, loadCompressedBitmap decodes the file at a reduced sample
 * size, saveCompressedBitmap re-encodes it as JPEG into the cache file, and decodeBitmapFile reads
 * that file back. Error handlers for each request live in a static map and are reached through one
 * shared dispatcher.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.youzan.metroplex.FileResultCallback;
import com.youzan.metroplex.Metroplex;
import com.youzan.metroplex.RequestParams;
import com.youzan.metroplex.Status;
import com.youzan.metroplex.base.RequestErrorCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class ShareImageUtil {

    /**
     * Keys are compared by identity, so two requests for the same URL keep separate handlers. The
     * map is synchronized because callers add entries while the download callbacks remove them.
     */
    private static final Map<RequestParams, RequestErrorCallback> ERROR_CALLBACKS =
            Collections.synchronizedMap(new IdentityHashMap<RequestParams, RequestErrorCallback>());

    /**
     * Installed as the client-wide error callback. It finds the handler registered for the failing
     * request and removes it, so each handler runs at most once.
     */
    private static final RequestErrorCallback DISPATCH_ERROR_CALLBACK = new RequestErrorCallback() {
        @Override
        public void onError(RequestParams requestParams, Status status) {
            RequestErrorCallback callback = ERROR_CALLBACKS.remove(requestParams);
            if (callback != null) {
                callback.onError(requestParams, status);
            }
        }
    };

    /**
     * Takes the larger of the rounded height and width ratios. For example, a 2000x1500 image with
     * a 500x500 request gives max(round(3.0), round(4.0)) = 4. An image already within bounds
     * keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    static Bitmap loadResourceBitmap(Context ctx, int resId) {
        return BitmapFactory.decodeResource(ctx.getResources(), resId);
    }

    public static Bitmap loadCompressedBitmap(Context ctx,
                                              int maxSizeLimit,
                                              String srcFilePath,
                                              int reqWidth, int reqHeight,
                                              int defaultDrawableResId) throws IllegalArgumentException {
        // Parsing through Uri accepts both a plain path and a file: URI and keeps only the path
        // part; an empty path returns null before the size check runs.
        String realFilePath = Uri.parse(srcFilePath).getPath();
        if (TextUtils.isEmpty(realFilePath)) return null;
        Bitmap source;
        if (reqWidth <= 0 || reqHeight <= 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight should greater than 0");
        }
        // Decoding finishes before saveCompressedBitmap opens the cache file for writing. In
        // downloadBitmap, that file is also the source being decoded.
        source = decodeSampledBitmap(realFilePath, reqWidth, reqHeight);
        String path = getCacheFilePath(ctx);
        return saveCompressedBitmap(ctx, path, maxSizeLimit, source, defaultDrawableResId);
    }

    private static Bitmap saveCompressedBitmap(Context ctx,
                                               String desFilePath,
                                               int maxSizeLimit,
                                               Bitmap source,
                                               int defaultDrawableResId) {
        Bitmap result = null;
        if (source == null) {
            result = loadResourceBitmap(ctx, defaultDrawableResId);
        } else {
            int options = 100;
            ByteArrayOutputStream baos = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(desFilePath);
                baos = new ByteArrayOutputStream();
                source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Quality drops by 4 while the JPEG is at least maxSizeLimit KB. With a limit of
                // 32, sizes of 80 KB at 100, 40 KB at 96 and 30 KB at 92 stop at 92. When quality
                // reaches 0 the loop breaks and the file is written at quality 0, which is where
                // any limit of 0 or less ends up.
                while (baos.toByteArray().length / 1024f >= maxSizeLimit) {
                    options -= 4;
                    baos.reset();
                    if (options <= 0) break;
                    source.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // Only this encode goes to the file; the loop above just measures sizes in memory.
                source.compress(Bitmap.CompressFormat.JPEG, options, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is read back from the written file, so the caller gets the compressed
            // image; if the file can't be opened, this returns null.
            if (!OvulaShareUtil.isEmpty(desFilePath)) {
                result = decodeBitmapFile(desFilePath);
            }
        }
        return result;
    }

    private static Bitmap decodeBitmapFile(String filePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        FileInputStream fileInputStream = null;
        File file = new File(filePath);
        try {
            // A missing file is only logged; the null stream then skips decoding, so the method
            // returns null.
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (fileInputStream != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // An unreadable file gives null here, which saveCompressedBitmap replaces with the default
        // drawable.
        return BitmapFactory.decodeFile(filePath, options);
    }

    static String getCacheFilePath(Context context) {
        // The file name comes from the stored counter, so index 3 gives ovula3.jpg in the app
        // cache directory. The counter advances only after a successful download, so after a
        // failed one the same name is reused.
        return context.getCacheDir() + File.separator + "ovula" + SharePrefs.getPicCacheIndex(context) + ".jpg";
    }

    static void downloadBitmap(final Activity activity,
                               final ProgressCallback progressCallback,
                               String imageUrl,
                               final int maxSizeLimit, final int reqWidth, final int reqHeight,
                               final int defaultDrawableResId, final BitmapCallback bitmapCallback) {
        if (progressCallback != null) {
            progressCallback.onStart();
        }
        final String cacheFilePath = getCacheFilePath(activity);
        /* 下载图片到本地 */
        final RequestParams requestParams = new RequestParams(imageUrl);
        requestParams.setMethod("DOWNLOAD");
        requestParams.setCacheTag(cacheFilePath);
        final Metroplex metroplex = Metroplex.getInstance();
        // Registered before enqueue so that an error reported right away still finds its handler.
        // On error, onFinish runs first and then the caller gets the default drawable.
        ERROR_CALLBACKS.put(requestParams, new RequestErrorCallback() {
            @Override
            public void onError(RequestParams requestParams, Status status) {
                if (progressCallback != null) {
                    progressCallback.onFinish();
                }
                bitmapCallback.onBitmapReady(loadResourceBitmap(activity, defaultDrawableResId));
            }
        });
        // Set again on every call, but it is always the same dispatcher, so concurrent downloads
        // keep their own handlers.
        metroplex.setRequestErrorCallback(DISPATCH_ERROR_CALLBACK);
        metroplex.enqueue(requestParams, new FileResultCallback() {
            @Override
            public void onProgress(long current, long total, boolean upload) {
            }

            @Override
            public void onSuccess(File targetFile, int statusCode) {
                super.onSuccess(targetFile, statusCode);
                // Removes the error handler so it can no longer fire for this request and the map
                // stops holding it.
                ERROR_CALLBACKS.remove(requestParams);
                Bitmap reqImg;
                if (targetFile.exists()) {
                    // Decodes cacheFilePath rather than targetFile, then delivers the bitmap
                    // before onFinish, the reverse of the error path's order.
                    reqImg = loadCompressedBitmap(activity, maxSizeLimit, cacheFilePath,
                            reqWidth, reqHeight, defaultDrawableResId);
                    bitmapCallback.onBitmapReady(reqImg);
                } else {
                    reqImg = loadResourceBitmap(activity, defaultDrawableResId);
                    bitmapCallback.onBitmapReady(reqImg);
                }
                SharePrefs.incrementPicCacheIndex(activity);
                if (progressCallback != null) {
                    progressCallback.onFinish();
                }
            }
        });
    }
}
