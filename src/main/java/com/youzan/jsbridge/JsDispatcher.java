package com.youzan.jsbridge;

/**
 * 事件分发器，负责分发WebView中的JS事件
 */
public interface JsDispatcher {
    /**
     * JsInjector calls this with its host before installing the chrome client.
     */
    JsDispatcher withHost(JsWebHost host);

    /**
     * 分发JS事件
     *
     * @param callbackId 回调id
     * @param message    JS回调的jsonString
     * @return true 分发器处理事件 false 分发器不处理事件
     */
    boolean dispatch(String callbackId, String message);
}
