/*
 * Singleton wrapper around the QQ SDK's Tencent client. It sends a share request to QQ and passes
 * the SDK's result to a ShareListener. initQq creates the client up front; if it was not called,
 * each share method creates the client on first use from the QQ app id saved in SharePrefs. Both
 * share methods put the same six keys into the request bundle.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

enum QqShare {
    INSTANCE;

    /**
     * Shared by every call made through the singleton; calling initQq again replaces it.
     */
    private Tencent tencent;

    private void createTencent(Context context, String appId) {
        tencent = Tencent.createInstance(appId, context);
    }

    void initQq(Context context, String appId) {
        createTencent(context, appId);
    }

    void shareToQQ(Activity activity, int requestType, String title, String summary,
                   String targetUrl, String imageUrl, ShareListener listener) {
        // Lets sharing work without a prior initQq, provided an app id was saved; if no id was
        // saved, null is passed to the SDK.
        if (tencent == null) {
            createTencent(activity, SharePrefs.getQqAppId(activity));
        }
        Bundle bundle1 = new Bundle();

        bundle1.putInt("req_type", requestType);
        bundle1.putString("title", title);
        bundle1.putString("summary", summary);

        String url = targetUrl;
        bundle1.putString("targetUrl", url);

        String img = imageUrl;
        bundle1.putString("imageUrl", img);

        bundle1.putInt("cflag", 2); //分享面板只显示QQ勾选项

        tencent.shareToQQ(activity, bundle1, new QqListener(listener));
    }

    void shareToQQDirect(Activity activity, int requestType, String title, String summary,
                         String targetUrl, String imageUrl, ShareListener listener) {
        if (tencent == null) {
            createTencent(activity, SharePrefs.getQqAppId(activity));
        }
        Bundle bundle1 = new Bundle();

        bundle1.putInt("req_type", requestType);
        bundle1.putString("title", title);
        bundle1.putString("summary", summary);

        bundle1.putString("targetUrl", targetUrl);

        bundle1.putString("imageUrl", imageUrl);

        bundle1.putInt("cflag", 2); //分享面板只显示QQ勾选项

        tencent.shareToQQ(activity, bundle1, new QqListener(listener));
    }

    /**
     * Maps each SDK callback one to one onto ShareListener; a null listener makes any callback
     * throw NullPointerException.
     */
    private class QqListener implements IUiListener {

        private ShareListener callback;

        public QqListener(ShareListener callback) {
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
