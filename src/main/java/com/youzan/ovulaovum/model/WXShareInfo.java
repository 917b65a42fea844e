/*
 * Carries a WeChat share for the session or timeline platform. Fields shadow the base ones through
 * paired overrides, so values round-trip here while activity and platform stay in ShareInfo. The
 * dispatcher checks platformCheckCallback, writes scene (0 for session, 1 for timeline) and then
 * branches on shareType. It uses summary as an http image URL, comment as a local file, picPaths
 * with link for multiple pictures, and imagePath, url and link for web pages.
 */
package com.youzan.ovulaovum.model;

import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;
import com.youzan.ovulaovum.ProgressCallback;

import java.util.ArrayList;

/**
 * Class : WXShareInfo
 */

public class WXShareInfo extends ShareInfo {
    private ShareType shareType;
    /**
     * For SINGLE_PIC and WEB_PAGE an http value here is downloaded as the image; for SINGLE_PIC a
     * non-http value makes the dispatcher try comment instead.
     */
    private String summary;
    private String url;
    private String link;
    /**
     * Used only by SINGLE_PIC, and only when summary is not an http URL and this path is in
     * external storage.
     */
    private String comment;
    private String imagePath;
    /**
     * Overwritten by shareViaWeChat on every share, so any value a caller sets is replaced.
     */
    private int scene;

    /**
     * Required non-null for MULTIPLE_PICS and sent together with link.
     */
    private ArrayList<String> picPaths;
    /**
     * Must be non-zero for SINGLE_PIC and WEB_PAGE, even when the image comes from a local file.
     */
    private int imageResId;
    private ActionCallback networkCallback;
    private ProgressCallback imageDownloadCallback;
    /**
     * Must be non-null, or shareViaWeChat throws even when WeChat is installed.
     */
    private Action platformCheckCallback;

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void setPicPaths(ArrayList<String> paths) {
        this.picPaths = paths;
    }

    @Override
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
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
    public ProgressCallback getImageDownloadCallback() {
        return this.imageDownloadCallback;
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
    public int getScene() {
        return this.scene;
    }

    @Override
    public ArrayList<String> getPicPaths() {
        return this.picPaths;
    }

    @Override
    public int getImageResId() {
        return this.imageResId;
    }

    @Override
    public void setImageDownloadCallback(ProgressCallback callback) {
        this.imageDownloadCallback = callback;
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
