package com.dornevik.pifa.medium.manager.share;

import com.youzan.ovulaovum.ProgressCallback;

/**
 * What a tap on an entry of the share grid does (ShareGridAdapter calls it; the share screens
 * implement it). WeChat and Weibo entries get the callback of the image download they may need.
 */
public interface OnShareItemClickListener {

    /** A custom entry (no platform), such as the QR code; its selected index is handed on. */
    void onItemClick(int position);

    void onWxTimelineClick(ProgressCallback callback);

    void onWxSessionClick(ProgressCallback callback);

    void onWeiboClick(ProgressCallback callback);

    void onQqClick();

    void onQzoneClick();

    void onCopyLinkClick();

    void onSmsClick();
}
