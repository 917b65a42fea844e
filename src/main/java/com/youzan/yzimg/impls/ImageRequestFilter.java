package com.youzan.yzimg.impls;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Builds the request, or null when it has no source to load (an empty URI).
 */
public class ImageRequestFilter {

    public static ImageRequest build(ImageRequestBuilder builder) {
        Uri source = builder.getSourceUri();
        if (source == null || source.toString().isEmpty()) {
            return null;
        }
        return builder.build();
    }
}
