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
     * 连接到服务器
     *
     * @param host         服务器地址
     * @param port         服务器端口
     * @param channelTypes 频道类型
     */
    @Deprecated
    void connect(@NonNull String host, int port, @NonNull ChannelType[] channelTypes);
}
