/*
 * Singleton wrapper around its own Tencent client. It posts a share to Qzone and forwards the
 * SDK's result to a ShareListener. initQzone creates the client; without that call, each share
 * method builds the client on first use from the saved QQ app id. This client is separate from the
 * one in QqShare, so initializing one does not initialize the other.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享到QQ空间
 */
enum QzoneShare {
    INSTANCE;

    private Tencent tencent;

    private void createTencent(Context context, String appId) {
        tencent = Tencent.createInstance(appId, context);
    }

    void initQzone(Context context, String appId) {
        createTencent(context, appId);
    }

    void shareToQzone(Activity activity, int requestType, String title, String summary, String targetUrl, ArrayList<String> imageUrls, ShareListener listener) {
        // Same lazy fallback as the QQ path; if no id was saved, null is passed on.
        if (tencent == null) {
            createTencent(activity, SharePrefs.getQqAppId(activity));
        }
        Bundle bundle1 = new Bundle();

        bundle1.putInt("req_type", requestType);
        bundle1.putString("title", title);
        bundle1.putString("summary", summary);

        String url = targetUrl;
        bundle1.putString("targetUrl", url);

        // Unlike the QQ share, the images go in as a list of URLs under one key, and no cflag is
        // set.
        bundle1.putStringArrayList("imageUrl", imageUrls);

        tencent.shareToQzone(activity, bundle1, new QzoneListener(listener));
    }

    void shareToQzoneDirect(Activity activity, int requestType, String title, String summary, String targetUrl, ArrayList<String> imageUrls, ShareListener listener) {
        if (tencent == null) {
            createTencent(activity, SharePrefs.getQqAppId(activity));
        }
        Bundle bundle1 = new Bundle();

        bundle1.putInt("req_type", requestType);
        bundle1.putString("title", title);
        bundle1.putString("summary", summary);

        bundle1.putString("targetUrl", targetUrl);

        bundle1.putStringArrayList("imageUrl", imageUrls);

        tencent.shareToQzone(activity, bundle1, new QzoneListener(listener));
    }

    /**
     * Relays each SDK callback straight to the given ShareListener, which must be non-null.
     */
    private class QzoneListener implements IUiListener {

        private ShareListener callback;

        public QzoneListener(ShareListener callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            callback.onComplete(o);
        }

        @Override
        public void onError(UiError uiError) {
            callback.onError(uiError);
        }
    }
}
