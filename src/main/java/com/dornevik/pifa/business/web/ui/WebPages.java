/*
 * Sets a WebView up once for a web screen and routes its page events to the Events callbacks: page
 * start and finish come from a WebViewClient, while title and progress come from the bridge's
 * chrome client. The screen must call setup before it loads its first URL. CustomWebViewFragment
 * does this from onViewCreated, ahead of loadUrl.
 */
package com.dornevik.pifa.business.web.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornevik.pifa.business.web.common.EventRegistry;
import com.youzan.jsbridge.JsInjector;
import com.youzan.jsbridge.JsWebChromeClient;

/**
 * Sets up the web view of the app's web screens: JavaScript on, pages kept in the view, the JS
 * bridge (androidJS) dispatching to the app's EventRegistry, and the page events handed to the
 * screen.
 */
final class WebPages {

    /** What a web screen is told about its page. */
    interface Events {
        void onStarted(WebView view, String url);

        void onFinished(WebView view, String url);

        void onTitle(String title);

        void onProgress(int percent);
    }

    /**
     * No instances; setup is used statically.
     */
    private WebPages() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    static EventRegistry setup(Activity activity, WebView webView, final Events events) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows loads in this same view. Returning true tells
                // WebView the app has handled the URL, so no other app is asked.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                events.onStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                events.onFinished(view, url);
            }
        });
        // The registry goes to the bridge as its distributor and is also returned, so the caller
        // holds the same registry the bridge dispatches to.
        EventRegistry registry = new EventRegistry();
        JsInjector.create(activity, webView)
                .setChromeClient(new JsWebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // The bridge client's own handling runs first; the screen is told of the
                        // title only afterwards.
                        super.onReceivedTitle(view, title);
                        events.onTitle(title);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // newProgress is WebView's load percent, 0 to 100, passed on unchanged.
                        events.onProgress(newProgress);
                    }
                })
                .distributor(registry);
        return registry;
    }
}
