package com.youzan.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * webView回调目标
 */
public interface JsWebHost {
    /**
     * May return null once collected, because JsInjector holds only weak references.
     */
    Activity getActivity();

    WebView getWebView();
}
