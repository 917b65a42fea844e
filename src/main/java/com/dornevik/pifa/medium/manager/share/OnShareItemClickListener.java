package com.dornevik.pifa.medium.manager.share;

import com.youzan.ovulaovum.ProgressCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnShareItemClickListener {
    // share types
    @Retention(RetentionPolicy.SOURCE)
    @interface CUSTOM_SHARE_TYPE {
    }

    void onImageShare(ProgressCallback progressCallback);

    void onQrCodeClick();

    void onWeiboClick();

    /**
     * CUSTOM_SHARE_TYPE has source retention only, so it is gone at runtime.
     */
    void onCustomShareClick(@CUSTOM_SHARE_TYPE int type);

    void onCopyLink();

    void onPosterShare(ProgressCallback progressCallback);

    void onDownloadShare(ProgressCallback progressCallback);

    void onCancel();
}
