/*
 * Pushes the current user's details to the loaded page by running two userInfoReady bridge trigger
 * scripts: first the wrapped form, then the plain UserInfo object. Both overloads build the same
 * scripts from fresh snapshots; one takes the WebView directly and the other gets it from a
 * JsWebHost.
 */
package com.dornevik.pifa.business.web.bridge;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.dornevik.pifa.business.web.model.UserInfo;
import com.dornevik.pifa.business.web.model.UserInfoWrapper;
import com.youzan.jsbridge.JsWebHost;

/**
 * 通知H5用户信息
 */
public class UserInfoNotifier {

    /**
     *  javascript:window.YouzanJSBridge.trigger('userInfoReady', {
            "gender": ...,
            "user_id": ...,
            "user_name": ...,
            "telephone": ...,
            "nick_name": ...,
            "avatar": ...
            }, {
            "request_id": 1
            });
     */
    public static void notifyUserInfo(WebView webView) {
        Gson gson = new Gson();
        String jsonInfo = gson.toJson(UserInfo.current());
        String jsonData = gson.toJson(UserInfoWrapper.current());
        // Result: javascript:window.YouzanJSBridge.trigger('userInfoReady',
        // {...},{"request_id":1}); the JSON object is inserted unquoted as a script literal.
        String formatter = "%s:%s('%s', %s,%s);";
        String userInfoReadyMethod = "userInfoReady";
        String head = "javascript";
        String bridgeMethod = "window.YouzanJSBridge.trigger";
        String requestId = "{\"request_id\":1}";
        final String script = String.format(formatter, head, bridgeMethod, userInfoReadyMethod, jsonInfo, requestId);
        final String data = String.format(formatter, head, bridgeMethod, userInfoReadyMethod, jsonData, requestId);
        if (null != webView) {
            webView.loadUrl(data);
            webView.loadUrl(script);
        }
    }

    public static void notifyUserInfo(JsWebHost webHost) {
        Gson gson = new Gson();
        String jsonInfo = gson.toJson(UserInfo.current());
        String jsonData = gson.toJson(UserInfoWrapper.current());
        String formatter = "%s:%s('%s', %s,%s);";
        String userInfoReadyMethod = "userInfoReady";
        String head = "javascript";
        String bridgeMethod = "window.YouzanJSBridge.trigger";
        String requestId = "{\"request_id\":1}";
        final String script = String.format(formatter, head, bridgeMethod, userInfoReadyMethod, jsonInfo, requestId);
        final String data = String.format(formatter, head, bridgeMethod, userInfoReadyMethod, jsonData, requestId);
        // webHost itself must be non-null; only its WebView is checked.
        if (null != webHost.getWebView()) {
            webHost.getWebView().loadUrl(data);
            webHost.getWebView().loadUrl(script);
        }
    }
}
