package com.youzan.ovulaovum.model;

import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;
import com.youzan.ovulaovum.ProgressCallback;

import java.util.ArrayList;

/**
 * Class : WXShareInfo
 */

public class WXShareInfo extends ShareInfo {
    /**
     * Every accessor pair is overridden onto the fields below, so the ShareInfo copies of these
     * values stay unused. Adding a one-sided override would split reads from writes.
     */
    private ShareType shareType;
    private String summary4;
    private String url4;
    private String link4;
    private String comment3;
    private String imagePath4;
    /**
     * Written by the dispatcher before any download begins: 0 for WX_SESSION, 1 for WX_TIMELINE.
     * The bitmap callbacks read it afterwards.
     */
    private int scene2;

    private ArrayList<String> picPaths2;
    /**
     * Must be non-zero for single-picture and web page shares.
     */
    private int imageResId3;
    private ActionCallback networkCallback;
    private ProgressCallback imageDownloadCallback2;
    private Action platformCheckCallback;

    @Override
    public void setScene(int scene) {
        this.scene2 = scene;
    }

    @Override
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void setPicPaths(ArrayList<String> paths) {
        this.picPaths2 = paths;
    }

    @Override
    public void setImageResId(int imageResId) {
        this.imageResId3 = imageResId;
    }

    @Override
    public void setSummary(String summary) {
        this.summary4 = summary;
    }

    @Override
    public ShareType getShareType() {
        return this.shareType;
    }

    @Override
    public void setUrl(String url) {
        this.url4 = url;
    }

    @Override
    public String getSummary() {
        return this.summary4;
    }

    @Override
    public void setLink(String link) {
        this.link4 = link;
    }

    @Override
    public String getUrl() {
        return this.url4;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath4 = imagePath;
    }

    @Override
    public String getLink() {
        return this.link4;
    }

    @Override
    public void setComment(String comment) {
        this.comment3 = comment;
    }

    @Override
    public String getImagePath() {
        return this.imagePath4;
    }

    @Override
    public String getComment() {
        return this.comment3;
    }

    @Override
    public ProgressCallback getImageDownloadCallback() {
        return this.imageDownloadCallback2;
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
        return this.scene2;
    }

    @Override
    public ArrayList<String> getPicPaths() {
        return this.picPaths2;
    }

    @Override
    public int getImageResId() {
        return this.imageResId3;
    }

    @Override
    public void setImageDownloadCallback(ProgressCallback callback) {
        this.imageDownloadCallback2 = callback;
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
