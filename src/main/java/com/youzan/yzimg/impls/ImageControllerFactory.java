/*
 * Fetches and decodes a bitmap through Fresco's pipeline, with no view involved, and hands the
 * result to the callback on the UI thread.
 */
package com.youzan.yzimg.impls;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.youzan.yzimg.YzImgCallback;
import com.youzan.yzimg.api.ImageControllerCreator;

/**
 * Loads bitmaps through Fresco's pipeline, outside any view. An empty address is a failed load.
 */
public class ImageControllerFactory implements ImageControllerCreator {

    private final Context context;

    public ImageControllerFactory(Context context) {
        // Keeps the application context, so a factory made from an Activity does not hold on to
        // it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadBitmap(String url, YzImgCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Reported at once, on the caller's thread, and nothing is fetched.
            callback.onFailure(new IllegalArgumentException("no image address"));
            return;
        }
        // The hints passed here (6 is center crop) are ignored by FrescoUrlBuilder, which only
        // rewrites the host of http and https addresses.
        Uri uri = new FrescoUrlBuilder().build(Uri.parse(url), 6, 0, 0, 1, false, 85);
        ImageRequest request = ImageRequest.fromUri(uri);
        // The UI-thread executor runs the subscriber right away when the result arrives on the
        // main thread and posts it there otherwise.
        Fresco.getImagePipeline().fetchDecodedImage(request, context)
                .subscribe(new FrescoDownloadSubscriber(callback, uri), UiThreadImmediateExecutorService.getInstance());
    }
}
