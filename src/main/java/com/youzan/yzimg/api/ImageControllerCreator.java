package com.youzan.yzimg.api;

import com.youzan.yzimg.YzImgCallback;

/**
 * Loads images outside any view.
 */
public interface ImageControllerCreator {

    /** Downloads and decodes the image of {@code url}; the callback runs on the main thread. */
    void loadBitmap(String url, YzImgCallback callback);
}
