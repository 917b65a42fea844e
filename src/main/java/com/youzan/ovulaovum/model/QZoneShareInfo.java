/*
 * Carries a QZone share with the same fields and paired overrides as QQShareInfo. The dispatcher
 * wraps summary (REMOTE) or comment (LOCAL) as the only element of the image list it sends, along
 * with url, link, imagePath and the QQ listener. activity and platform still come from ShareInfo.
 */
package com.youzan.ovulaovum.model;

import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;
import com.youzan.ovulaovum.ShareListener;

/**
 * Class : QZoneShareInfo
 */

public class QZoneShareInfo extends ShareInfo {
    private ActionCallback networkCallback;
    /**
     * Must be non-null, or shareViaQZone throws before the install check; it runs when the QQ
     * package is missing.
     */
    private Action platformCheckCallback;
    private ShareListener qqCallback;
    private ShareType shareType;
    private String summary;
    private String url;
    private String link;
    private String imagePath;
    /**
     * Null here means shareQZoneWebPage builds the list but never sends it.
     */
    private ImageSource imageSource;
    private String comment;

    @Override
    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    @Override
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public ShareType getShareType() {
        return this.shareType;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getSummary() {
        return this.summary;
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String getLink() {
        return this.link;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String getImagePath() {
        return this.imagePath;
    }

    @Override
    public String getComment() {
        return this.comment;
    }

    @Override
    public ImageSource getImageSource() {
        return this.imageSource;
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
    public ShareListener getQQShareCallback() {
        return qqCallback;
    }

    @Override
    public void setNetworkFailedCallback(ActionCallback callback) {
        this.networkCallback = callback;
    }

    @Override
    public void setPlatformNotInstalledCallback(Action callback) {
        this.platformCheckCallback = callback;
    }

    @Override
    public void setQQShareCallback(ShareListener callback) {
        this.qqCallback = callback;
    }
}
