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
     * 取消对某个频道的订阅
     *
     * @param channelId 频道号
     */
    @Deprecated
    void unsubscribe(@NonNull String channelId);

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
