package com.dornevik.imsdk.interfaces;

import android.support.annotation.NonNull;

import com.dornevik.imsdk.annotations.ChannelType;

/**
 * 数据传输通道
 */
public interface ChannelListener {
    /**
     * start, stop and isConnected act on the long connection; CommunicationManager delegates all
     * three to its SocketClient.
     */
    void start();

    void stop();

    boolean isConnected();

    /**
     * 用会话 token 认证当前连接
     *
     * @param token 会话 token
     */
    @Deprecated
    void auth(@NonNull String token);

    /**
     * 申请订阅某个频道
     *
     * @param channelId 频道号
     * @param version   订阅标记
     * @param type      频道类型
     */
    @Deprecated
    void subscribe(@NonNull String channelId, int version, @NonNull ChannelType[] type);
}
