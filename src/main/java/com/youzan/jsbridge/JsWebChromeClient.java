package com.youzan.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chrome client that carries the JS bridges: it defines the bridge objects in each page as it
 * loads (androidJS always, others as added), and turns their prompt calls into JsMessages handed
 * to the dispatchers by key ({@code doAction:share}, {@code getData:user}, the doCall method...).
 * The prompt answers "true" when a dispatcher took the message.
 */
public class JsWebChromeClient extends WebChromeClient {

    private final Map<String, JsBridgeBase> bridges = new LinkedHashMap<>();
    private final List<JsDispatcher> dispatchers = new ArrayList<>();

    public JsWebChromeClient() {
        addBridge(new AndroidJsBridge());
    }

    public void addBridge(JsBridgeBase bridge) {
        bridges.put(bridge.getName(), bridge);
    }

    public void addDispatcher(JsDispatcher dispatcher) {
        if (!dispatchers.contains(dispatcher)) {
            dispatchers.add(dispatcher);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        for (JsBridgeBase bridge : bridges.values()) {
            view.loadUrl(bridge.script());
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(JsBridgeBase.PROMPT_PREFIX)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String call = message.substring(JsBridgeBase.PROMPT_PREFIX.length());
        int dot = call.indexOf('.');
        JsBridgeBase bridge = dot < 0 ? null : bridges.get(call.substring(0, dot));
        String method = dot < 0 ? "" : call.substring(dot + 1);
        boolean handled = false;
        if (bridge != null && bridge.hasMethod(method)) {
            JsMessage jsMessage = new JsMessage();
            if ("doCall".equals(method)) {
                jsMessage.handleCall(defaultValue);
            } else {
                jsMessage.handleMessage(method, defaultValue);
            }
            if (jsMessage.isFinished()) {
                for (JsDispatcher dispatcher : dispatchers) {
                    if (dispatcher.dispatch(jsMessage.getKey(), jsMessage.toString())) {
                        handled = true;
                        break;
                    }
                }
            } else {
                JsLog.logDefault("Unreadable bridge call " + message);
            }
        }
        result.confirm(String.valueOf(handled));
        return true;
    }
}
