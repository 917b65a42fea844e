/*
 * Routes a share request to a social platform, the clipboard or SMS. share() checks the request,
 * tests the network for the four social platforms, then casts the info to its platform-specific
 * type and calls a shareToX method. Each shareToX checks that the target app is installed (Weibo
 * skips this) and calls a dispatchX method, which picks a manager call from the share type and
 * where the image comes from. registerPlatforms is the separate entry point that passes each
 * platform's key to both a registrar and the matching manager singleton.
 */
package com.youzan.ovulaovum;

import android.content.Context;
import android.graphics.Bitmap;

import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.QQShareInfo;
import com.youzan.ovulaovum.model.QZoneShareInfo;
import com.youzan.ovulaovum.model.ResourceType;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.SmsShareInfo;
import com.youzan.ovulaovum.model.WBShareInfo;
import com.youzan.ovulaovum.model.WXShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Single-element enum used as a singleton; it holds no fields, so any state lives in the manager
 * singletons it calls.
 */
public enum YZShareSDK {
    INSTANCE;

    /**
     * The callback must be set even when QQ is installed, because the null check throws before the
     * install check runs. If the app is missing, the callback fires and nothing is shared.
     */
    private void shareToQQ(QQShareInfo info) {
        if (info.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share Platform installation check call back can not be null");
        }
        if (!ShareUtils.isAppInstalled(info.getActivity(), "com.tencent.mobileqq")) {
            info.getPlatformNotInstalledCallback().onNotInstalled();
            return;
        }
        dispatchQQShare(info);
    }

    /**
     * QZone uses the same installed-app package as QQ, so its install check passes or fails
     * exactly as QQ's does.
     */
    private void shareToQZone(QZoneShareInfo info) {
        if (info.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share Platform installation check call back can not be null");
        }
        if (!ShareUtils.isAppInstalled(info.getActivity(), "com.tencent.mobileqq")) {
            info.getPlatformNotInstalledCallback().onNotInstalled();
            return;
        }
        dispatchQZoneShare(info);
    }

    /**
     * Weibo has no install check and no callback requirement; all of its validation happens in
     * dispatchWeiboShare.
     */
    private void shareToWeibo(WBShareInfo info) {
        dispatchWeiboShare(info);
    }

    private void shareToWeixin(WXShareInfo info) {
        if (info.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share platform installation check call back can not be null");
        }
        if (!ShareUtils.isAppInstalled(info.getActivity(), "com.tencent.mm")) {
            info.getPlatformNotInstalledCallback().onNotInstalled();
            return;
        }

        // 0 = chat session, 1 = timeline
        int scene;
        // Any platform other than the two Weixin values throws. share() only routes WX_SESSION and
        // WX_TIMELINE here, so that branch is reached only through a direct call.
        if (SharePlatform.WX_SESSION == info.getPlatform()) {
            scene = 0;
        } else if (SharePlatform.WX_TIMELINE == info.getPlatform()) {
            scene = 1;
        } else {
            throw new IllegalArgumentException("Invalid WeiXin share scene.");
        }
        // The scene is stored on the info object because dispatchWeixinShare reads it back through
        // getScene rather than taking it as a parameter.
        info.setScene(scene);

        dispatchWeixinShare(info);
    }

    /**
     * Only WEB_PAGE shares anything; other share types, and a resource type that is neither REMOTE
     * nor LOCAL, return silently. A null share type throws NullPointerException from the switch.
     */
    private void dispatchQQShare(QQShareInfo info) {
        switch (info.getShareType()) {
            case WEB_PAGE:
                if (ResourceType.REMOTE == info.getResourceType()) {
                    QQShareManager.INSTANCE.share(info.getActivity(),
                            1,
                            info.getTitle(),
                            info.getSummary(),
                            info.getTargetUrl(),
                            info.getRemoteImageUrl(),
                            info.getQQShareCallback());
                } else if (ResourceType.LOCAL == info.getResourceType()) {
                    QQShareManager.INSTANCE.shareLocal(info.getActivity(),
                            1,
                            info.getTitle(),
                            info.getSummary(),
                            info.getTargetUrl(),
                            info.getLocalImagePath(),
                            info.getQQShareCallback());
                }
                break;
            default:
                break;
        }
    }

    private void dispatchQZoneShare(QZoneShareInfo info) {
        switch (info.getShareType()) {
            case WEB_PAGE:
                // The QZone managers take a list of images, so the single remote URL or local path
                // is wrapped in a one-element list.
                ArrayList<String> list = new ArrayList<>();

                if (ResourceType.REMOTE == info.getResourceType()) {
                    list.add(info.getRemoteImageUrl());
                    QZoneShareManager.INSTANCE.share(info.getActivity(),
                            1,
                            info.getTitle(),
                            info.getSummary(),
                            info.getTargetUrl(),
                            list,
                            info.getQQShareCallback());
                } else if (ResourceType.LOCAL == info.getResourceType()) {
                    list.add(info.getLocalImagePath());
                    QZoneShareManager.INSTANCE.shareLocal(info.getActivity(),
                            1,
                            info.getTitle(),
                            info.getSummary(),
                            info.getTargetUrl(),
                            list,
                            info.getQQShareCallback());
                }
                break;
            default:
                break;
        }
    }

    private void dispatchWeiboShare(WBShareInfo info) {

        switch (info.getShareType()) {
            case WEB_PAGE:
                // Both checks run before any download, so a missing resource id or empty text
                // throws to the caller. These throws sit outside the try block, so they are not
                // swallowed.
                if (info.getImageResId() == 0) {
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }
                if (ShareUtils.isEmpty(info.getText())) {
                    throw new IllegalArgumentException("Text of Weibo Share can not be empty.");
                }
                try {
                    // If the download yields null, the bitmap falls back to the one built from the
                    // resource id. For example, an unreachable URL with a valid resource id still
                    // shares, using the default image.
                    Bitmap bitmap = BitmapDownloader.downloadBitmap(info.getRemoteImageUrl(), info.getImageDownloadCallback());
                    info.setBitmap(bitmap == null ? ShareImageLoader.loadDefaultBitmap(info.getActivity(), info.getImageResId()) : bitmap);
                    // The manager receives only the activity, tag and text; the bitmap set just
                    // above is kept on the info object, not passed here.
                    WeiboShareManager.INSTANCE.share(info.getActivity(), info.getShareTag(), info.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void dispatchWeixinShare(WXShareInfo info) {
        switch (info.getShareType()) {
            case WEB_PAGE:
                // The resource id is required even when a valid remote URL or local file is given;
                // it is passed to the loader alongside the image source.
                if (info.getImageResId() == 0) {
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }
                // A valid remote URL wins over the local path: when both are valid, the local path
                // is ignored. When neither is valid, nothing is shared and no error is raised.
                if (ShareUtils.isValidUrl(info.getRemoteImageUrl())) {
                    Bitmap bitmap = ShareImageLoader.loadBitmap(info.getActivity(),
                            info.getImageDownloadCallback(),
                            info.getRemoteImageUrl(),
                            32,
                            80,
                            80,
                            info.getImageResId());

                    WeixinShareManager.INSTANCE.share(info.getActivity(),
                            info.getScene(),
                            info.getTargetUrl(),
                            info.getTitle(),
                            info.getSummary(),
                            bitmap);
                } else if (ShareUtils.isValidFile(info.getLocalImagePath())) {
                    // The local-file load passes null for the download callback because no network
                    // fetch is involved; the other arguments match the remote branch.
                    Bitmap bitmap = ShareImageLoader.loadBitmap(info.getActivity(),
                            null,
                            info.getLocalImagePath(),
                            32,
                            80,
                            80,
                            info.getImageResId());

                    WeixinShareManager.INSTANCE.share(info.getActivity(),
                            info.getScene(),
                            info.getTargetUrl(),
                            info.getTitle(),
                            info.getSummary(),
                            bitmap);
                }
                break;
            // Follows the same precedence and resource-id rule as WEB_PAGE, but passes 180, 180
            // instead of 80, 80 to the loader and calls shareImage without title, summary or
            // target URL.
            case SINGLE_PIC:
                if (info.getImageResId() == 0) {
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }
                if (ShareUtils.isValidUrl(info.getRemoteImageUrl())) {
                    Bitmap bitmap = ShareImageLoader.loadBitmap(info.getActivity(),
                            info.getImageDownloadCallback(),
                            info.getRemoteImageUrl(),
                            32,
                            180,
                            180,
                            info.getImageResId());

                    WeixinShareManager.INSTANCE.shareImage(info.getActivity(),
                            info.getScene(),
                            bitmap);
                } else if (ShareUtils.isValidFile(info.getLocalImagePath())) {
                    Bitmap bitmap = ShareImageLoader.loadBitmap(info.getActivity(),
                            null,
                            info.getLocalImagePath(),
                            32,
                            180,
                            180,
                            info.getImageResId());

                    WeixinShareManager.INSTANCE.shareImage(info.getActivity(),
                            info.getScene(),
                            bitmap);
                }
                break;
            case MULTIPLE_PICS:
                // Only null is rejected; an empty path list passes through to the manager. This
                // branch needs no resource id and does not use the scene computed in
                // shareToWeixin.
                if (info.getPicPaths() == null) {
                    throw new IllegalArgumentException("Pic path list of WeiXin multiple share can not be null.");
                }

                WeixinShareManager.INSTANCE.shareMultiple(info.getActivity(),
                        info.getPicPaths(),
                        info.getSummary()
                );
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the network is unavailable, after firing the network-failed callback, so
     * callers skip the share. It returns false when the network is available. The callback must be
     * set even when the network is up, or this throws first.
     */
    private boolean isNetworkFailedCallback(ShareInfo info) {
        if (info.getNetworkFailedCallback() == null) {
            throw new IllegalArgumentException("Network failed call back not set.");
        }

        boolean flag = false;

        if (!ShareUtils.isNetworkAvailable(info.getActivity())) {
            flag = true;
            info.getNetworkFailedCallback().onNetworkFailed();
        }

        return flag;
    }

    public void registerPlatforms(Context context, HashMap<SharePlatform, String> platformMap) {
        // A null or empty map returns without registering anything.
        if (platformMap == null || platformMap.size() <= 0) {
            return;
        }
        for (Map.Entry<SharePlatform, String> entry : platformMap.entrySet()) {
            switch (entry.getKey()) {
                // WX_SESSION and WX_TIMELINE register the same Weixin components. If both keys are
                // present, registration runs twice, once with each value, in HashMap's unspecified
                // iteration order.
                case WX_SESSION:
                case WX_TIMELINE:
                    PlatformRegistrar.registerWeixin(context, entry.getValue());
                    WeixinShareManager.INSTANCE.register(context, entry.getValue());
                    break;
                case WEIBO:
                    PlatformRegistrar.registerWeibo(context, entry.getValue());
                    WeiboShareManager.INSTANCE.register(context, entry.getValue());
                    break;
                case QQ:
                    PlatformRegistrar.registerQQ(context, entry.getValue());
                    QQShareManager.INSTANCE.register(context, entry.getValue());
                    break;
                case QZONE:
                    // QZone goes through the QQ registrar but registers its key with the QZone
                    // manager.
                    PlatformRegistrar.registerQQ(context, entry.getValue());
                    QZoneShareManager.INSTANCE.register(context, entry.getValue());
                    break;
                // CLIPBOARD and SMS take no key and fall through to this no-op.
                default:
                    break;
            }
        }
    }

    public void share(ShareInfo info) {
        // The order of checks matters: info, then platform, then activity, each throwing
        // IllegalArgumentException. The activity is required even for CLIPBOARD and SMS, which
        // never use the network check.
        if (info == null) {
            throw new IllegalArgumentException("ShareInfo can not be null.");
        }

        if (info.getPlatform() == null) {
            throw new IllegalArgumentException("Platform of ShareInfo can not be null.");
        }

        if (info.getActivity() == null) {
            throw new IllegalArgumentException("Activity of ShareInfo is needed.");
        }

        switch (info.getPlatform()) {
            case WX_SESSION:
            case WX_TIMELINE:
                // The network check runs before the type check. For example, platform QQ with a
                // WXShareInfo while offline still fires the network callback, and online it does
                // nothing at all, since the instanceof test fails silently.
                if (!isNetworkFailedCallback(info)) {
                    if (info instanceof WXShareInfo) {
                        shareToWeixin((WXShareInfo) info);
                    }
                }
                break;
            case WEIBO:
                if (!isNetworkFailedCallback(info)) {
                    if (info instanceof WBShareInfo) {
                        shareToWeibo((WBShareInfo) info);
                    }
                }
                break;
            case QQ:
                if (!isNetworkFailedCallback(info)) {
                    if (info instanceof QQShareInfo) {
                        shareToQQ((QQShareInfo) info);
                    }
                }
                break;
            case QZONE:
                if (!isNetworkFailedCallback(info)) {
                    if (info instanceof QZoneShareInfo) {
                        shareToQZone((QZoneShareInfo) info);
                    }
                }
                break;
            case CLIPBOARD:
                // Clipboard and SMS shares skip the network check and go straight to the
                // extra-share manager, which has overloads for both info types.
                if (info instanceof ClipboardShareInfo) {
                    ExtraShareManager.INSTANCE.share((ClipboardShareInfo) info);
                }
                break;
            case SMS:
                if (info instanceof SmsShareInfo) {
                    ExtraShareManager.INSTANCE.share((SmsShareInfo) info);
                }
                break;
            default:
                break;
        }
    }
}
