package com.youzan.jsbridge;

/**
 * 事件处理器，处理特定的JS事件
 *
 * @param <T> 注入的HOST
 */
public interface JsHandler<T> {
    /**
     * @return 当前处理器所能处理的事件对应唯一ID
     */
    String getName();

    /**
     * 处理JS事件
     *
     * @param host 注入的HOST
     * @param js   交互的js String
     */
    void handle(final JsWebHost host, final T js);
}
