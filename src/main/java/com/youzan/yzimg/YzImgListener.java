package com.youzan.yzimg;

/**
 * Told when an image has loaded (its size, then onComplete, which calls onSuccess) or failed.
 */
public abstract class YzImgListener {

    public void onImageWidth(int width) {
    }

    public void onImageHeight(int height) {
    }

    public void onComplete() {
        onSuccess();
    }

    public void onSuccess() {
    }

    public void onFailure(Throwable e) {
    }
}
