/*
 * Routes a ShareInfo to the share helper for its platform. share checks the request and then
 * switches on its platform. Each of the four social targets first passes
 * OvulaShareUtil.isNetworkFailedCallback and an instanceof test. It then goes through a shareVia
 * step, which checks the callback, checks that the app is installed and picks the WeChat scene,
 * and then a content step that switches on share type. Clipboard and SMS go straight to
 * SystemShare. Image routes give a BitmapCallback to ShareImageUtil.downloadBitmap and call the
 * SDK only from that callback. registerSdks is a separate set-up call that stores app ids and
 * initialises the SDK helpers.
 */
package com.youzan.ovulaovum;

import android.content.Context;
import android.graphics.Bitmap;

import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.ImageSource;
import com.youzan.ovulaovum.model.QQShareInfo;
import com.youzan.ovulaovum.model.QZoneShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SmsShareInfo;
import com.youzan.ovulaovum.model.WBShareInfo;
import com.youzan.ovulaovum.model.WXShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class : ShareDispatcher
 *
 * 执行分享请求的分发器
 */

public enum ShareDispatcher {
    /**
     * The only constant; the enum has no fields, so the singleton keeps no state between calls.
     */
    INSTANCE;

    /**
     * 分享到微信
     * @param shareInfo
     */
    private void shareViaWeChat(WXShareInfo shareInfo) throws Exception {
        // This check comes before the install check, so a missing callback fails even when WeChat
        // is installed.
        if (shareInfo.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share platform installation check call back can not be null");
        }

        // com.tencent.mm is WeChat's Android package; when it is absent the callback runs and
        // nothing is shared.
        if (!OvulaShareUtil.isPackageInstalled(shareInfo.getActivity(), "com.tencent.mm")) {
            shareInfo.getPlatformNotInstalledCallback().execute();
            return;
        }

        int scene;

        // WX_SESSION maps to scene 0 and WX_TIMELINE to 1. share only calls this method for those
        // two platforms, so the else branch only catches direct misuse.
        if (SharePlatform.WX_SESSION == shareInfo.getPlatform()) {
            scene = 0;
        } else if (SharePlatform.WX_TIMELINE == shareInfo.getPlatform()) {
            scene = 1;
        } else {
            throw new IllegalArgumentException("Invalid WeiXin share scene.");
        }

        // Stored on the info because the download callbacks in shareWeChatContent read it back
        // through getScene.
        shareInfo.setScene(scene);

        shareWeChatContent(shareInfo);
    }

    /**
     * 分享到QQ
     * @param shareInfo
     */
    private void shareViaQQ(QQShareInfo shareInfo) throws Exception {
        if (shareInfo.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share Platform installation check call back can not be null");
        }

        // Both QQ and QZone check for com.tencent.mobileqq, the QQ app package.
        if (!OvulaShareUtil.isPackageInstalled(shareInfo.getActivity(), "com.tencent.mobileqq")) {
            shareInfo.getPlatformNotInstalledCallback().execute();
            return;
        }

        shareQQWebPage(shareInfo);
    }

    /**
     * 分享到QQ空间
     * @param shareInfo
     */
    private void shareViaQZone(QZoneShareInfo shareInfo) throws Exception {
        if (shareInfo.getPlatformNotInstalledCallback() == null) {
            throw new IllegalArgumentException("Share Platform installation check call back can not be null");
        }

        if (!OvulaShareUtil.isPackageInstalled(shareInfo.getActivity(), "com.tencent.mobileqq")) {
            shareInfo.getPlatformNotInstalledCallback().execute();
            return;
        }
        shareQZoneWebPage(shareInfo);
    }

    /**
     * 分享到新浪微博
     * @param shareInfo
     */
    private void shareViaWeibo(WBShareInfo shareInfo) throws Exception{
        // Unlike the other social routes, Weibo has no callback or installed-app check, so the
        // request goes straight to the content step.
        shareWeiboContent(shareInfo);
    }

    /**
     * 分享到微信
     * @param shareInfo
     * @throws Exception
     */
    private void shareWeChatContent(final WXShareInfo shareInfo) throws Exception {
        // A null share type makes this switch throw NullPointerException.
        switch (shareInfo.getShareType()) {
            case SINGLE_PIC:
                // Checked before summary is examined, so even a local-file share needs a non-zero
                // resource id.
                if(shareInfo.getImageResId() == 0) {
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }

                // summary doubles as the image address. An http URL is downloaded; otherwise
                // comment is tried as a file in external storage. If neither holds, nothing is
                // sent and no error is raised.
                if(OvulaShareUtil.isHttpUrl(shareInfo.getSummary())) {
                    ShareImageUtil.downloadBitmap(shareInfo.getActivity(), shareInfo.getImageDownloadCallback()
                            , shareInfo.getSummary(), 32, 180, 180, shareInfo.getImageResId(), new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            // The scene read here was stored by shareViaWeChat before this
                            // download started.
                            WeChatShare.INSTANCE.shareImageToWx(shareInfo.getActivity(), shareInfo.getScene(), bitmap);
                        }
                    });
                } else if(OvulaShareUtil.isInExternalStorage(shareInfo.getComment())) {
                    // The local-file helper takes the path itself rather than a bitmap, and gets
                    // no scene argument.
                    WeChatShare.INSTANCE.shareImageToWxChat(shareInfo.getActivity(), shareInfo.getComment());
                }
                break;
            case MULTIPLE_PICS:
                // Only null is rejected; an empty list is passed on as it is.
                if(shareInfo.getPicPaths() == null) {
                    throw new IllegalArgumentException("Pic path list of WeiXin multiple share can not be null.");
                }

                // link is sent along with the picture list; this route has no download and no
                // resource-id check.
                WeChatShare.INSTANCE.shareImagesToWxTimeline(shareInfo.getActivity(), shareInfo.getPicPaths()
                        , shareInfo.getLink());
                break;
            case WEB_PAGE:
                if(shareInfo.getImageResId() == 0){
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }

                // Same http test as SINGLE_PIC, but with 80, 80 instead of 180, 180 and no
                // local-file fallback, so a non-http summary sends nothing.
                if(OvulaShareUtil.isHttpUrl(shareInfo.getSummary())){
                    ShareImageUtil.downloadBitmap(shareInfo.getActivity(), shareInfo.getImageDownloadCallback()
                            , shareInfo.getSummary(), 32, 80, 80, shareInfo.getImageResId()
                            , new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            // imagePath, url and link go to the web-page helper in that order,
                            // with the downloaded bitmap last.
                            WeChatShare.INSTANCE.shareWebpageToWx(shareInfo.getActivity(), shareInfo.getScene()
                                    , shareInfo.getImagePath(), shareInfo.getUrl(), shareInfo.getLink(), bitmap);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 分享到QQ
     * @param shareInfo
     */
    private void shareQQWebPage(QQShareInfo shareInfo){
        // Only WEB_PAGE is handled; other types do nothing, and a null type throws
        // NullPointerException.
        switch (shareInfo.getShareType()){
            case WEB_PAGE:
                // REMOTE sends summary through shareToQQ, LOCAL sends comment through
                // shareToQQDirect; a null image source sends nothing.
                if(ImageSource.REMOTE == shareInfo.getImageSource()){
                    QqShare.INSTANCE.shareToQQ(shareInfo.getActivity(), 1, shareInfo.getUrl(), shareInfo.getLink()
                            , shareInfo.getImagePath(), shareInfo.getSummary(), shareInfo.getQQShareCallback());
                }else if(ImageSource.LOCAL == shareInfo.getImageSource()){
                    QqShare.INSTANCE.shareToQQDirect(shareInfo.getActivity(), 1, shareInfo.getUrl(), shareInfo.getLink()
                            , shareInfo.getImagePath(), shareInfo.getComment(), shareInfo.getQQShareCallback());
                }
                break;
        }
    }

    /**
     * 分享到QQ空间
     * @param shareInfo
     */
    private void shareQZoneWebPage(QZoneShareInfo shareInfo){
        switch (shareInfo.getShareType()){
            case WEB_PAGE:
                // A new one-element list is built on each call to carry the single image to the
                // QZone helper.
                ArrayList<String> imagePathList = new ArrayList<>();
                // As for QQ: REMOTE puts summary in the list and LOCAL puts comment; a null source
                // sends nothing.
                if(ImageSource.REMOTE == shareInfo.getImageSource()) {
                    imagePathList.add(shareInfo.getSummary());

                    QzoneShare.INSTANCE.shareToQzone(shareInfo.getActivity(), 1, shareInfo.getUrl()
                            , shareInfo.getLink(), shareInfo.getImagePath(), imagePathList
                            , shareInfo.getQQShareCallback());
                }else if(ImageSource.LOCAL == shareInfo.getImageSource()){
                    imagePathList.add(shareInfo.getComment());

                    QzoneShare.INSTANCE.shareToQzoneDirect(shareInfo.getActivity(), 1, shareInfo.getUrl()
                            , shareInfo.getLink(), shareInfo.getImagePath(), imagePathList, shareInfo.getQQShareCallback());
                }

                break;
        }
    }

    /**
     * 分享到新浪微博
     * @param shareInfo
     * @throws Exception
     */
    private void shareWeiboContent(final WBShareInfo shareInfo) throws Exception {
        // Only WEB_PAGE reaches Weibo; other types do nothing, and a null type throws
        // NullPointerException.
        switch (shareInfo.getShareType()){
            case WEB_PAGE:
                if(shareInfo.getImageResId() == 0){
                    throw new IllegalArgumentException("Error Image Resource Id is needed.");
                }

                // Text is rejected when OvulaShareUtil.isEmpty reports it empty.
                if(OvulaShareUtil.isEmpty(shareInfo.getWeiboText())){
                    throw new IllegalArgumentException("Text of Weibo Share can not be empty.");
                }

                // Unlike the WeChat routes, summary is downloaded without an http test, with the
                // size arguments 2048, 1024, 1024.
                ShareImageUtil.downloadBitmap(shareInfo.getActivity(), shareInfo.getImageDownloadCallback()
                        , shareInfo.getSummary(), 2048, 1024, 1024, shareInfo.getImageResId()
                        , new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        WeiboShare.INSTANCE.shareToWeibo(shareInfo.getActivity(), bitmap, shareInfo.getWeiboText());
                    }
                });

                break;
        }
    }

    /**
     * 注册分享平台的SDK
     * @param context
     */
    public void registerSdks(Context context, Map<SharePlatform, String> appIdMap) {
        // A null or empty map returns without doing anything.
        if(appIdMap == null || appIdMap.size() <= 0){
            return;
        }

        // Each entry saves its id through SharePrefs and then initialises the SDK helper;
        // CLIPBOARD and SMS have no case and are skipped.
        for(Map.Entry<SharePlatform, String> entry : appIdMap.entrySet()){
            switch (entry.getKey()){
                case QQ:
                    // QQ and QZONE write to the same QQ app id slot. If the map gives them
                    // different ids, whichever is iterated last stays saved, and that depends on
                    // the map's order.
                    SharePrefs.saveQqAppId(context, entry.getValue());
                    QqShare.INSTANCE.initQq(context, entry.getValue());
                    break;
                case QZONE:
                    SharePrefs.saveQqAppId(context, entry.getValue());
                    QzoneShare.INSTANCE.initQzone(context, entry.getValue());
                    break;
                case WEIBO:
                    SharePrefs.saveWbAppId(context, entry.getValue());
                    WeiboShare.INSTANCE.registerWeibo(context, entry.getValue());
                    break;
                // Both WeChat platforms share one app id; if both keys are present, the id is
                // saved and registered twice.
                case WX_SESSION:
                case WX_TIMELINE:
                    SharePrefs.saveWxAppId(context, entry.getValue());
                    WeChatShare.INSTANCE.registerWxApi(context, entry.getValue());
                    break;
            }
        }
    }

    /**
     * Throws IllegalArgumentException for a null info, platform or activity before any routing
     * takes place.
     */
    public void share(ShareInfo shareInfo) throws Exception {
        if(shareInfo == null){
            throw new IllegalArgumentException("ShareInfo can not be null.");
        }

        if(shareInfo.getPlatform() == null){
            throw new IllegalArgumentException("Platform of ShareInfo can not be null.");
        }

        if(shareInfo.getActivity() == null){
            throw new IllegalArgumentException("Activity of ShareInfo is needed.");
        }

        // A subclass that doesn't match its platform passes these checks and is ignored, for
        // example an SmsShareInfo with platform QQ does nothing.
        switch (shareInfo.getPlatform()){
            case QQ:
                // When isNetworkFailedCallback returns true, the social share is skipped;
                // clipboard and SMS never consult it.
                if (!OvulaShareUtil.isNetworkFailedCallback(shareInfo)
                        && shareInfo instanceof QQShareInfo) {
                    shareViaQQ((QQShareInfo) shareInfo);
                }
                break;
            case QZONE:
                if (!OvulaShareUtil.isNetworkFailedCallback(shareInfo)
                        && shareInfo instanceof QZoneShareInfo) {
                    shareViaQZone((QZoneShareInfo) shareInfo);
                }
                break;
            case WEIBO:
                if (!OvulaShareUtil.isNetworkFailedCallback(shareInfo)
                        && shareInfo instanceof WBShareInfo) {
                    shareViaWeibo((WBShareInfo) shareInfo);
                }
                break;
            case WX_SESSION:
            case WX_TIMELINE:
                if (!OvulaShareUtil.isNetworkFailedCallback(shareInfo)
                        && shareInfo instanceof WXShareInfo) {
                    shareViaWeChat((WXShareInfo) shareInfo);
                }
                break;
            case CLIPBOARD:
                // Clipboard and SMS need no SDK registration and no installed-app check.
                if (shareInfo instanceof ClipboardShareInfo) {
                    SystemShare.INSTANCE.copyToClipboard((ClipboardShareInfo) shareInfo);
                }
                break;
            case SMS:
                if (shareInfo instanceof SmsShareInfo) {
                    SystemShare.INSTANCE.sendSms((SmsShareInfo) shareInfo);
                }
                break;
        }
    }

}
