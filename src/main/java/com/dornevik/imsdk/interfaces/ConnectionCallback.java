package com.dornevik.imsdk.interfaces;

import com.dornevik.imsdk.annotations.DisconnectType;

/**
 * 监听链接状态
 */
public interface ConnectionCallback {
    /**
     * 请求成功时调用
     *
     * @param type      请求的消息类型
     * @param requestId 请求ID
     * @param channelId 该请求对应的渠道号
     * @param data      消息内容
     * @param code      请求返回码
     */
    @Deprecated
    void onMessageReceived(int type, String requestId, String channelId, String data, int code);

    /**
     * 请求失败时调用
     *
     * @param type      请求的消息类型
     * @param channelId 该请求对应的渠道号
     * @param data      消息内容
     * @param code      请求返回码
     */
    @Deprecated
    void onMessageError(int type, String channelId, String data, int code);

    /**
     * 认证成功时调用
     */
    @Deprecated
    void onAuthSuccess();

    /**
     * 连接断开时调用
     *
     * @param type 断开的类型
     */
    @Deprecated
    void onDisconnect(DisconnectType type);

    /**
     * 连接成功时调用
     */
    @Deprecated
    void onConnected();
}
