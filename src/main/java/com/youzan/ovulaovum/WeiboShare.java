/*
 * Singleton that posts text plus one image to Weibo through the Weibo share SDK. registerWeibo
 * creates and registers the API; otherwise shareToWeibo creates it from the saved Weibo app id
 * without registering. When the Weibo app is installed, the request goes straight to it. When it
 * is not, the SDK receives auth info and the stored token, and any token returned from that
 * authorization is saved for the next share.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public enum WeiboShare {

    INSTANCE;

    private IWeiboShareAPI weiboApi;

    private boolean isWeiboAppInstalled() {
        // Requires weiboApi to be set; shareToWeibo creates it before calling this.
        return weiboApi.isWeiboAppInstalled();
    }

    private void initWeiboApi(Context context, String appId) {
        weiboApi = WeiboShareSDK.createWeiboAPI(context, appId);
    }

    void registerWeibo(Context context, String appId) {
        initWeiboApi(context, appId);
        weiboApi.registerApp();
    }

    void shareToWeibo(final Activity activity, Bitmap shareBitmap, String extraText) {
        if (weiboApi == null) {
            initWeiboApi(activity, SharePrefs.getWbAppId(activity));
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = extraText;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBitmap);
        weiboMessage.mediaObject = imageObject;//设置 多媒体（图片）
        weiboMessage.textObject = textObject;//设置 多媒体（文本）

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();//初始化微博的分享消息
        // The current millisecond time serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        if (isWeiboAppInstalled()) {
            weiboApi.sendRequest(activity, request);
        } else {
            String redirectUrl = "http://www.sina.com";
            String scope = "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
            // The app id is read again from SharePrefs, so an id given only to registerWeibo is
            // not used here.
            AuthInfo authInfo = new AuthInfo(activity, SharePrefs.getWbAppId(activity), redirectUrl, scope);
            Oauth2AccessToken wbToken = SharePrefs.getWeiboToken(activity);
            // getWeiboToken returns null only for a null activity; a token that was never saved
            // gives an empty string.
            String token = wbToken != null ? wbToken.getToken() : "";

            weiboApi.sendRequest(activity, request, authInfo, token, new WeiboAuthListener() {

                // Exceptions and cancellation are ignored, leaving the stored token unchanged.
                @Override
                public void onWeiboException(WeiboException e) {
                }

                @Override
                public void onComplete(Bundle bundle) {
                    // Parses the returned bundle into a token and stores it; saveWeiboToken skips
                    // a null result.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    SharePrefs.saveWeiboToken(activity, newToken);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
