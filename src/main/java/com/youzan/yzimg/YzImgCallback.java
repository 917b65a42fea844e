package com.youzan.yzimg;

import android.graphics.Bitmap;

/**
 * Receives a downloaded bitmap, the failure, or the download progress (percent).
 */
public abstract class YzImgCallback {

    public abstract void onSuccess(Bitmap bitmap);

    public void onFailure(Throwable throwable) {
    }

    public void onProgress(int progress) {
    }
}
