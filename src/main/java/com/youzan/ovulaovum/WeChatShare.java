/*
 * Singleton that shares to WeChat in two ways. One sends an image or web page as a SendMessageToWX
 * request through the SDK's IWXAPI; the other starts WeChat's own share screens with an explicit
 * Intent carrying local file URIs. The SDK client comes from registerWxApi, or is created on the
 * first SDK share from the WeChat app id saved in SharePrefs. The Intent methods need no client.
 * destSession is passed through as the request's scene.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * 微信分享
 */
public enum WeChatShare {

    INSTANCE;

    private IWXAPI wxApi;

    /**
     * Puts the type in front of the current millisecond time, so "img" is followed by the clock
     * value; a null type gives the bare number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private void initWxApi(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId);
    }

    void registerWxApi(Context context, String appId) {
        initWxApi(context, appId);
    }

    void shareImageToWx(Activity activity, int destSession, Bitmap srcImage) {
        if (wxApi == null) {
            initWxApi(activity, SharePrefs.getWxAppId(activity));
        }
        WXImageObject imgObj = new WXImageObject();
        // The full image is sent as PNG bytes with no size reduction here.
        imgObj.imageData = OvulaShareUtil.bitmapToPngBytes(srcImage);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail must be scaled before srcImage is recycled; once this method returns, the
        // caller's bitmap can no longer be used.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(srcImage, 150, 150, true);
        srcImage.recycle();
        msg.thumbData = OvulaShareUtil.bitmapToPngBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = destSession;
        wxApi.sendReq(req);
    }

    void shareWebpageToWx(Activity activity, int destSession, String link, String title, String description, Bitmap thumbBmp) {
        if (wxApi == null) {
            initWxApi(activity, SharePrefs.getWxAppId(activity));
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // A null thumbBmp becomes an empty byte array here.
        msg.thumbData = OvulaShareUtil.bitmapToPngBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = destSession;
        wxApi.sendReq(req);
    }

    void shareImageToWxChat(Activity activity, String filePath) {
        // 直接发送图片
        Intent shareIntent = new Intent();
        // Targets a fixed component, so startActivity throws ActivityNotFoundException when that
        // component is not installed.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        activity.startActivity(shareIntent);
    }

    void shareImagesToWxTimeline(Activity activity, ArrayList<String> filePathList, String extraText) {
        // 分享图片列表到朋友圈
        ArrayList<Uri> uriList = new ArrayList<>();
        // Each path becomes a file: URI, in list order; an empty list still launches the screen,
        // with no images.
        for (int i = 0; i < filePathList.size(); i++) {
            uriList.add(Uri.fromFile(new File(filePathList.get(i))));
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        shareIntent.setType("image/*");
        // extraText goes under this custom key, next to the image list.
        shareIntent.putExtra("Kdescription", extraText);
        activity.startActivity(shareIntent);
    }
}
