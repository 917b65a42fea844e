/*
 * Builds the entries for the share grid and fills a platform-specific ShareInfo for each share
 * action before passing it to ShareDispatcher.INSTANCE. Most share methods set activity, platform
 * and share type first and then check two optional strings in order. The first non-empty one
 * decides whether a summary is set (in some methods with the download callback, in the QQ and
 * QZONE methods with a REMOTE image source) or a comment is set; when both are empty, neither is.
 * Results come back through callbacks stored on the ShareInfo, which show short toasts. Only the
 * QQ and QZONE result callbacks report success, and a success also adds a team score.
 */
package com.dornevik.pifa.medium.manager.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.task.TeamScoreTask;
import com.dornevik.pifa.medium.manager.share.item.ShareItem;
import com.tencent.tauth.UiError;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.ovulaovum.Action;
import com.youzan.ovulaovum.ActionCallback;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.ShareDispatcher;
import com.youzan.ovulaovum.ShareListener;
import com.youzan.ovulaovum.model.ImageSource;
import com.youzan.ovulaovum.model.QQShareInfo;
import com.youzan.ovulaovum.model.QZoneShareInfo;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.ovulaovum.model.WBShareInfo;
import com.youzan.ovulaovum.model.WXShareInfo;

import java.util.ArrayList;

/**
 * Static entry points that build the share grid items and hand a filled ShareInfo to
 * ShareDispatcher. Every share method catches and logs any exception, so a failed share gives the
 * caller no signal.
 */
public class ShareLauncher {
    /**
     * Builds the entries in display order. With hasQrcode false it returns 6 entries: WX_TIMELINE,
     * WX_SESSION, QQ, QZONE, CLIPBOARD, WEIBO. With true it returns 8, with the QR entry first and
     * SMS last. Every entry shares the same listener.
     */
    public static ArrayList<ShareItem> buildShareItems(boolean hasQrcode, OnShareItemClickListener listener) {
        ArrayList<ShareItem> shareItems;
        shareItems = new ArrayList<>();
        if (hasQrcode) {
            // The null platform makes ShareGridAdapter treat this as a custom item and call
            // onItemClick.
            ShareItem shareItem = new ShareItem(null, R.string.qrcode,
                    R.mipmap.logo_qrcode, listener);
            // ShareGridAdapter passes this value to onItemClick when the QR entry is tapped, so
            // the listener receives 0 for it.
            shareItem.setSelectedIndex(0);
            shareItems.add(shareItem);
        }

        shareItems.add(new ShareItem(SharePlatform.WX_TIMELINE,
                R.string.logo_wx_timeline_label,
                R.mipmap.logo_wx_timeline, listener));
        shareItems.add(new ShareItem(SharePlatform.WX_SESSION,
                R.string.logo_wx_session_label,
                R.mipmap.logo_wx_session, listener));
        shareItems.add(new ShareItem(SharePlatform.QQ,
                R.string.logo_qq_label,
                R.mipmap.logo_qq, listener));

        shareItems.add(new ShareItem(SharePlatform.QZONE,
                R.string.logo_qzone_label,
                R.mipmap.logo_qzone, listener));

        shareItems.add(new ShareItem(SharePlatform.CLIPBOARD,
                R.string.logo_copy_label,
                R.mipmap.logo_copy, listener));

        shareItems.add(new ShareItem(SharePlatform.WEIBO,
                R.string.logo_wb_label,
                R.mipmap.logo_weibo, listener));

        // SMS is added only together with the QR entry, because both depend on the same flag.
        if (hasQrcode) {
            shareItems.add(new ShareItem(SharePlatform.SMS,
                    R.string.logo_sms_label,
                    R.mipmap.icon_share_sms, listener));
        }
        return shareItems;
    }

    /**
     * Web-page share to WEIBO. A non-empty imageUrl is set as the summary and also enables
     * imageDownloadCallback. Otherwise a non-empty webPageUrl is set as the comment. If both are
     * empty, neither field is set and no download progress is reported.
     */
    public static void shareWeibo(final Activity activity,
                                  ProgressCallback imageDownloadCallback,
                                  String weiboText, String imageUrl, String webPageUrl) {
        try {
            ShareInfo info = new WBShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.WEIBO);
            info.setShareType(ShareType.WEB_PAGE);
            info.setImageResId(R.mipmap.ic_failed);
            if (!StringUtils.isEmpty(imageUrl)) {
                info.setSummary(imageUrl);
                info.setImageDownloadCallback(imageDownloadCallback);
            } else if (!StringUtils.isEmpty(webPageUrl)) {
                info.setComment(webPageUrl);
            }
            info.setWeiboText(weiboText);
            // activity is declared final so this anonymous callback can capture it; the later
            // methods use it the same way.
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Single-picture share to WX_SESSION, with imageUrl as the image path. A non-empty webUrl
     * becomes the summary and brings the download callback; otherwise a non-empty webPic becomes
     * the comment. title is passed to setUrl and linkUrl to setLink.
     */
    public static void shareWxSingleImage(final Activity activity,
                                          ProgressCallback imageDownloadCallback,
                                          String imageUrl, String title, String linkUrl,
                                          String webUrl, String webPic) {
        try {
            ShareInfo info = new WXShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.WX_SESSION);
            info.setShareType(ShareType.SINGLE_PIC);
            info.setImagePath(imageUrl);
            info.setImageResId(R.mipmap.ic_failed);
            if (!StringUtils.isEmpty(webUrl)) {
                info.setSummary(webUrl);
                info.setImageDownloadCallback(imageDownloadCallback);
            } else if (!StringUtils.isEmpty(webPic)) {
                info.setComment(webPic);
            }
            info.setUrl(title);
            info.setLink(linkUrl);
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            // Runs when the target platform is not available and shows a short toast.
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }


    /**
     * Web-page share to QQ. A non-empty linkUrl sets the summary and marks the image source
     * REMOTE. Otherwise a non-empty localImage sets the comment and marks it LOCAL. When both are
     * empty the image source is left unset. Unlike the WX and WEIBO methods, no fallback image
     * resource and no download callback are set.
     */
    public static void shareQq(final Activity activity, String imagePathOrUrl,
                               String title, String summary,
                               String linkUrl, String localImage) {
        try {
            ShareInfo info = new QQShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.QQ);
            info.setShareType(ShareType.WEB_PAGE);
            info.setUrl(title);
            info.setLink(summary);
            info.setImagePath(imagePathOrUrl);
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            if (!StringUtils.isEmpty(linkUrl)) {
                info.setSummary(linkUrl);
                info.setImageSource(ImageSource.REMOTE);
            } else if (!StringUtils.isEmpty(localImage)) {
                info.setComment(localImage);
                info.setImageSource(ImageSource.LOCAL);
            }
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                    Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            });
            // Maps cancel, error and complete to three different toasts; only complete goes
            // through showShareSuccess and so also adds team score.
            info.setQQShareCallback(new ShareListener() {
                @Override
                public void onCancel() {
                    showShareCancelled(activity);
                }

                @Override
                public void onError(UiError error) {
                    showShareError(activity);
                }

                @Override
                public void onComplete(Object o) {
                    showShareSuccess(activity);
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Multi-picture share to WX_TIMELINE. picPaths is passed as given and text goes to setLink. No
     * download callback is set, so the dialog's spinner is not driven by this share.
     */
    public static void shareWxTimelinePics(final Activity activity, String text, ArrayList<String> picPaths) {
        try {
            ShareInfo info = new WXShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.WX_TIMELINE);
            info.setShareType(ShareType.MULTIPLE_PICS);
            info.setPicPaths(picPaths);
            info.setLink(text);
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                }
            });

            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Web-page share to WX_SESSION with imageUrl as the image path. A non-empty sessionText
     * becomes the summary and brings the download callback; otherwise a non-empty localPicture
     * becomes the comment.
     */
    public static void shareWxSessionLink(final Activity activity,
                                          ProgressCallback imageDownloadCallback,
                                          String imageUrl, String linkTitle,
                                          String linkUrl, String sessionText,
                                          String localPicture) {
        try {
            ShareInfo info = new WXShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.WX_SESSION);
            info.setShareType(ShareType.WEB_PAGE);
            info.setImagePath(imageUrl);
            info.setImageResId(R.mipmap.ic_failed);
            if (!StringUtils.isEmpty(sessionText)) {
                info.setSummary(sessionText);
                info.setImageDownloadCallback(imageDownloadCallback);
            } else if (!StringUtils.isEmpty(localPicture)) {
                info.setComment(localPicture);
            }
            info.setUrl(linkTitle);
            info.setLink(linkUrl);
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Same flow as shareQq, but built on QZoneShareInfo for the QZONE platform. linkUrl or
     * localPicture picks a REMOTE or LOCAL image source, and the same three result toasts follow,
     * with success adding team score.
     */
    public static void shareQzone(final Activity activity, String imagePathOrUrl,
                                  String title, String summary,
                                  String linkUrl, String localPicture) {
        try {
            ShareInfo info = new QZoneShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.QZONE);
            info.setShareType(ShareType.WEB_PAGE);
            info.setUrl(title);
            info.setLink(summary);
            info.setImagePath(imagePathOrUrl);
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            if (!StringUtils.isEmpty(linkUrl)) {
                info.setSummary(linkUrl);
                info.setImageSource(ImageSource.REMOTE);
            } else if (!StringUtils.isEmpty(localPicture)) {
                info.setComment(localPicture);
                info.setImageSource(ImageSource.LOCAL);
            }
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                    Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            });
            info.setQQShareCallback(new ShareListener() {
                @Override
                public void onCancel() {
                    showShareCancelled(activity);
                }

                @Override
                public void onError(UiError error) {
                    showShareError(activity);
                }

                @Override
                public void onComplete(Object o) {
                    showShareSuccess(activity);
                }
            });
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Web-page share to WX_TIMELINE with imageUrl as the image path, linkTitle passed to setUrl
     * and linkUrl to setLink. The optional strings are applied after the callbacks are set.
     */
    public static void shareWxTimelineLink(final Activity activity,
                                           ProgressCallback imageDownloadCallback,
                                           String imageUrl, String linkTitle,
                                           String linkUrl, String timelineText,
                                           String localPicture) {
        try {
            ShareInfo info = new WXShareInfo();
            info.setActivity(activity);
            info.setPlatform(SharePlatform.WX_TIMELINE);
            info.setShareType(ShareType.WEB_PAGE);
            info.setImagePath(imageUrl);
            info.setUrl(linkTitle);
            info.setLink(linkUrl);
            info.setImageResId(R.mipmap.ic_failed);
            info.setNetworkFailedCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    showNetworkError(activity);
                }
            });
            info.setPlatformNotInstalledCallback(new Action() {
                @Override
                public void execute() {
                }
            });
            // A non-empty timelineText becomes the summary, and the download callback is attached
            // only when one was given. Otherwise a non-empty localPicture becomes the comment.
            if (!StringUtils.isEmpty(timelineText)) {
                info.setSummary(timelineText);
                if (imageDownloadCallback != null) {
                    info.setImageDownloadCallback(imageDownloadCallback);
                }
            } else if (!StringUtils.isEmpty(localPicture)) {
                info.setComment(localPicture);
            }
            ShareDispatcher.INSTANCE.share(info);
        } catch (Exception e) {
            Log.e("ShareLauncher", "share failed", e);
        }
    }

    /**
     * Every share method registers this as its network-failure callback.
     */
    private static void showNetworkError(Activity activity) {
        Toast.makeText(activity, "请先打开网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only from the QQ and QZONE completion callbacks. Besides the toast, each completed
     * share starts one new TeamScoreTask to add score for the share.
     */
    private static void showShareSuccess(Activity activity) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        new TeamScoreTask().addScoreByShare(activity);
    }

    /**
     * Called when a QQ or QZONE share is cancelled.
     */
    private static void showShareCancelled(Activity activity) {
        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when a QQ or QZONE share reports a UiError; the error's contents are not shown or
     * logged.
     */
    private static void showShareError(Activity activity) {
        Toast.makeText(activity, "分享出错", Toast.LENGTH_SHORT).show();
    }
}
