package com.youzan.yzimg.api;

import com.youzan.yzimg.YzImgListener;

/**
 * Loads an image URL into an image view.
 */
public interface YzImgBuilder extends YzImgChainBuilder {

    void loadUrl(String url);

    void loadUrlWithListener(String url, YzImgListener listener);
}
