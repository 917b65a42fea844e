/*
 * Carries a Weibo web-page share. shareType, imageResId, weiboText and the two callbacks live in
 * this class. summary, which is downloaded as the image, activity and the download progress
 * callback come from ShareInfo because they are not overridden.
 */
package com.youzan.ovulaovum.model;

import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;

/**
 * Class : WBShareInfo
 */

public class WBShareInfo extends ShareInfo {
    private ActionCallback networkCallback;
    /**
     * Not read on the Weibo route, since shareViaWeibo does no installed-app check.
     */
    private Action platformCheckCallback;
    /**
     * Must pass OvulaShareUtil.isEmpty and imageResId must be non-zero, or shareWeiboContent
     * throws before the download starts.
     */
    private String weiboText;
    private int imageResId;
    private ShareType shareType;

    @Override
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public ShareType getShareType() {
        return this.shareType;
    }

    @Override
    public ActionCallback getNetworkFailedCallback() {
        return this.networkCallback;
    }

    @Override
    public Action getPlatformNotInstalledCallback() {
        return this.platformCheckCallback;
    }

    @Override
    public void setWeiboText(String text) {
        this.weiboText = text;
    }

    @Override
    public String getWeiboText() {
        return this.weiboText;
    }

    @Override
    public int getImageResId() {
        return this.imageResId;
    }

    @Override
    public void setNetworkFailedCallback(ActionCallback callback) {
        this.networkCallback = callback;
    }

    @Override
    public void setPlatformNotInstalledCallback(Action callback) {
        this.platformCheckCallback = callback;
    }
}
