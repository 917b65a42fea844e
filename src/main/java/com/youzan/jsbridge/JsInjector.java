package com.youzan.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * <p>
 * JS事件分发注入器<br>
 */
public final class JsInjector {

    /**
     * Weak references keep the injector from holding the activity or WebView alive, so both
     * getters may return null.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<WebView> webViewRef;
    /**
     * 分发Hybrid Js调用
     */
    private JsDispatcher dispatcher;

    private boolean useYzProtocol = false;

    private JsWebChromeClient chromeClient;

    private JsInjector(final Activity activity, final WebView webView) {
        //防止内存泄漏
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
    }

    public static JsInjector create(Activity activity, WebView webView) {
        return new JsInjector(activity, webView);
    }

    /**
     * Requires a dispatcher. A client given through setChromeClient is reused, otherwise one is
     * created. Nothing is attached if the WebView is already gone.
     */
    private void inject() {
        if (null == dispatcher) {
            throw new NullPointerException("JsDistribution Is Null, You Should Invoke Method distributor() Before inject()");
        }
        if (null == chromeClient) {
            chromeClient = new JsWebChromeClient();
        }
        if (useYzProtocol) {
            chromeClient.addBridge(new YzAndroidJsBridge());
        }
        chromeClient.addDispatcher(dispatcher);
        WebView webView = webViewRef.get();
        if (null != webView) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Only takes effect if called before distributor(), because inject() runs inside it.
     */
    public JsInjector setChromeClient(JsWebChromeClient client) {
        this.chromeClient = client;
        return this;
    }

    public void distributor(final JsDispatcher dispatcher) {
        distributor(dispatcher, false);
    }

    /**
     * The protocol flag is stored even when the dispatcher is null; a null dispatcher is only
     * logged and nothing is injected.
     */
    public void distributor(final JsDispatcher dispatcher, final boolean useYzProtocol) {
        this.useYzProtocol = useYzProtocol;
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
            // The host is wired before inject() so the dispatcher can reach the activity and
            // WebView when events arrive.
            dispatcher.withHost(new JsWebHost() {
                @Override
                public Activity getActivity() {
                    return activityRef.get();
                }

                @Override
                public WebView getWebView() {
                    return webViewRef.get();
                }
            });
            inject();
        } else {
            JsLog.logDefault("Dispatcher Is Null");
        }
    }
}
