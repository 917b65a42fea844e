/*
 * Shares a page to the target named in the event for "doAction:share_with_arg". handle passes the
 * event to shareWithData, which first shortens the link through ShortUrlTask; on success the short
 * link replaces the model's link, on error the original stays, and either way a formatted text is
 * built and shareByPlatform is called. shareByPlatform picks a ShareLauncher call from the target
 * and media type strings, and the image-to-timeline case downloads the image first in
 * shareImageFromUrl.
 */
package com.dornevik.pifa.business.web.event;

import android.app.Activity;
import android.text.TextUtils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.task.ShortUrlTask;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.mobile.core.api.FileDownloadCallback;
import com.youzan.mobile.core.utils.HashUtils;
import com.youzan.mobile.core.utils.PathUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.model.ShareType;

import java.io.File;
import java.util.ArrayList;

public class ShareWithArgAction implements BridgeEventHandler {
    /**
     * Share target values matched against the event's shareTarget with case-sensitive equals.
     */
    private static final String WEIXIN = "weixin";
    private static final String WEIXIN_TIMELINE = "weixin_timeline";
    private static final String WEIBO = "weibo";
    private static final String QQ = "qq";
    private static final String QZONE = "qzone";
    /**
     * Media type values matched against the event's mediaType, consulted only for the "weixin" and
     * "weixin_timeline" targets.
     */
    private static final String IMAGE = "image";
    private static final String NEWS = "news";

    /**
     * Does nothing when the activity is null. title, desc and link are read before the async call,
     * so the error path formats with the link as it was, not a shortened one.
     */
    private void shareWithData(final Activity activity, final YzBridgeModel model) {
        if (activity != null) {
            final String title = model.getTitle();
            final String desc = model.getDesc();
            final String link = model.getLink();
            ShortUrlTask task = new ShortUrlTask();
            task.shortenUrl(activity, link, new ApiCallback<String>() {
                @Override
                public void onSuccess(String shortUrl, int i) {
                    // The format resource receives title, description and short link in that
                    // order; the result is passed on as the "weibo" text.
                    String platform = String.format(activity.getResources()
                                    .getString(R.string.marketing_campaign_share_format),
                            title, desc, shortUrl);
                    // shareByPlatform reads the link from the model, so updating it here makes
                    // every target share the short link.
                    model.setLink(shortUrl);
                    shareByPlatform(activity, model, platform);
                }

                @Override
                public boolean onError(ApiError apiError) {
                    String erroPlatform = String.format(activity.getResources()
                            .getString(R.string.marketing_campaign_share_format), title, desc,
                            link);
                    shareByPlatform(activity, model, erroPlatform);
                    // The share still goes ahead on error, with the unshortened link in both the
                    // text and the model.
                    return true;
                }
            });
        }
    }

    /**
     * weiboData is used only for the "weibo" target; other branches read their fields from the
     * model. An empty target opens the general share screen, while an unknown target, or a
     * "weixin"/"weixin_timeline" target whose mediaType is neither "image" nor "news", shares
     * nothing.
     */
    private void shareByPlatform(final Activity activity,
                                 final YzBridgeModel model, final String weiboData) {
        if (activity != null) {
            String target = model.getShareTarget();
            String title = model.getTitle();
            String imgUrl = model.getImgsUrl();
            String desc = model.getDesc();
            String link = model.getLink();
            String type = model.getMediaType();

            if (StringUtils.isEmpty(target)) {
                ShareActivity.startShareWithoutQrcode(activity,
                        ShareType.WEB_PAGE,
                        title,
                        link,
                        new ShareText(imgUrl),
                        desc);
            } else if (WEIXIN.equals(target)) {
                if (IMAGE.equals(type)) {
                    // Each ShareLauncher call gets a new ShareListener whose callbacks are empty,
                    // so no progress is shown from here.
                    ShareLauncher.shareWxSingleImage(activity,
                            new ShareListener(),
                            link, title, desc, imgUrl, "");
                } else if (NEWS.equals(type)) {
                    ShareLauncher.shareWxSessionLink(activity,
                            new ShareListener(),
                            link, title, desc, imgUrl, "");
                }
            } else if (WEIXIN_TIMELINE.equals(target)) {
                if (IMAGE.equals(type)) {
                    // This case shares a downloaded local copy, so the share happens later, in the
                    // download callback.
                    shareImageFromUrl(activity, imgUrl, desc, link);
                } else if (NEWS.equals(type)) {
                    ShareLauncher.shareWxTimelineLink(activity,
                            new ShareListener(),
                            link, desc, desc, imgUrl, "");
                }
            } else if (WEIBO.equals(target)) {
                ShareLauncher.shareWeibo(activity,
                        new ShareListener(),
                        weiboData, imgUrl, "");
            } else if (QQ.equals(target)) {
                ShareLauncher.shareQq(activity, link, title, desc, imgUrl, "");
            } else if (QZONE.equals(target)) {
                ShareLauncher.shareQzone(activity, link, title, desc, imgUrl, "");
            }
        }
    }

    /**
     * Downloads imageUrl to a cache path named by its hash, then shares that file with a caption
     * joined from the two text arguments; PathUtils.init runs before the cache path is built.
     */
    private void shareImageFromUrl(final Activity activity,
                                   String imageUrl,
                                   final String title,
                                   final String desc) {
        PathUtils.init();
        String imageFullPath =
                PathUtils.getImageCachePath(HashUtils.hash(imageUrl) + "_.jpg");
        BaseRequestHandler handler = new BaseRequestHandler();
        RequestParams params = handler.createRequest(imageUrl, imageFullPath);
        BaseRequestHandler requestHandler = new BaseRequestHandler();
        requestHandler.execute(activity, params, new FileDownloadCallback() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
            }

            @Override
            public void onResponse(File bitmap, int statusCode) {
                // A null file skips the share without any message; only onError shows a toast.
                if (bitmap != null) {
                    String imagePath = bitmap.getAbsolutePath();
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(imagePath);
                    // Caption example: "Sale" and "Today" give "Sale  Today"; title alone gives
                    // "Sale  " with both spaces kept; desc alone gives "Today"; both empty give an
                    // empty caption.
                    String newTitle = "";
                    if (!TextUtils.isEmpty(title)) {
                        newTitle = title + "  ";
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        newTitle = newTitle + desc;
                    }
                    ShareLauncher.shareWxTimelinePics(activity, newTitle, imgList);
                }
            }

            @Override
            public boolean onError(ApiError apiError) {
                ToastUtils.show(activity, R.string.download_image_error);
                return true;
            }
        });
    }

    @Override
    public String getName() {
        return "doAction:share_with_arg";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        shareWithData(host.getActivity(), bridgeModel);
    }

    /**
     * Progress callback with empty bodies, handed to the ShareLauncher calls that take one.
     */
    private class ShareListener implements ProgressCallback {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    }
}
