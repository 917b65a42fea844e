/*
 * Base request for every platform, holding all the fields any route reads. The dispatcher reads
 * platform and activity here and then casts to the subclass that matches the platform. Subclasses
 * shadow some fields with paired setter and getter overrides, so a value lands in whichever class
 * overrides that accessor. The alias setters below call the overridable setters, so on a subclass
 * they reach the subclass field.
 */
package com.youzan.ovulaovum.model;

import android.app.Activity;

import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.ShareListener;

import java.util.ArrayList;

/**
 * Class : ShareInfo
 */

public abstract class ShareInfo {
    /**
     * Must be non-null; share throws otherwise, and it decides which route and which subclass cast
     * apply.
     */
    private SharePlatform platform;
    private ShareType shareType;
    private ImageSource imageSource;
    private String title;
    private String summary;
    private String url;
    private String link;
    private String comment;
    private String extraText;
    private String imagePath;
    private String text;
    /**
     * Stored by reference, so changes the caller makes to the list later are seen at share time.
     */
    private ArrayList<String> picPaths;
    private boolean autoShare;

    private String weiboText;
    /**
     * 0 means unset; the WeChat image routes and Weibo reject 0 with IllegalArgumentException.
     */
    private int imageResId;
    private ProgressCallback imageDownloadCallback;
    private ActionCallback networkFailedCallback;
    private Action platformNotInstalledCallback;
    private ShareListener qqShareCallback;

    /**
     * Stays 0 unless a caller sets it; the dispatcher writes scene only through WXShareInfo, whose
     * override keeps its own copy.
     */
    private int scene;
    /**
     * Required by share, which throws when it is null; it is used for the install checks and every
     * SDK call.
     */
    private Activity activity;

    public void setScene(int scene) {
        this.scene = scene;
    }

    /** The callers' name for {@link #setActivity}. */
    public void setContext(Activity activity) {
        // No subclass overrides setActivity, so this always fills the base field that share
        // checks.
        setActivity(activity);
    }

    /** The callers' name for {@link #setAutoShare}: a clipboard share toasts only when set. */
    public void setShowToast(boolean showToast) {
        // On a ClipboardShareInfo this reaches the override, so isAutoShare there reads the flag.
        setAutoShare(showToast);
    }

    /** The callers' name for {@link #setTitle}: the clipboard toast shows it when given. */
    public void setToastText(String toastText) {
        setTitle(toastText);
    }

    /** The callers' name for {@link #setExtraText}: the text put in the SMS. */
    public void setSmsBody(String smsBody) {
        // On an SmsShareInfo the override stores the body in the subclass field that getExtraText
        // returns.
        setExtraText(smsBody);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPicPaths(ArrayList<String> picPaths) {
        this.picPaths = picPaths;
    }

    public void setAutoShare(boolean autoShare) {
        this.autoShare = autoShare;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ShareType getShareType() {
        return this.shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUrl() {
        return this.url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLink() {
        return this.link;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getComment() {
        return this.comment;
    }

    public void setWeiboText(String text) {
        this.weiboText = text;
    }

    public ImageSource getImageSource() {
        return this.imageSource;
    }

    public String getExtraText() {
        return this.extraText;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public SharePlatform getPlatform() {
        return this.platform;
    }

    public int getScene() {
        return this.scene;
    }

    public ArrayList<String> getPicPaths() {
        return this.picPaths;
    }

    public String getWeiboText() {
        return this.weiboText;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    public boolean isAutoShare() { return this.autoShare; }

    public ProgressCallback getImageDownloadCallback() {
        return imageDownloadCallback;
    }

    public ActionCallback getNetworkFailedCallback() {
        return this.networkFailedCallback;
    }

    public Action getPlatformNotInstalledCallback() {
        return this.platformNotInstalledCallback;
    }

    public ShareListener getQQShareCallback() {
        return qqShareCallback;
    }

    public void setImageDownloadCallback(ProgressCallback callback) {
        this.imageDownloadCallback = callback;
    }

    public void setNetworkFailedCallback(ActionCallback callback) {
        this.networkFailedCallback = callback;
    }

    public void setPlatformNotInstalledCallback(Action callback) {
        this.platformNotInstalledCallback = callback;
    }

    public void setQQShareCallback(ShareListener shareListener) {
        this.qqShareCallback = shareListener;
    }

    public String getText() {
        return this.text;
    }
}
