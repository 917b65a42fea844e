/*
 * Callback that receives a response's type, channel id and data string.
 */
package com.dornevik.imsdk.interfaces;

/**
 * 收到某个请求回应时调用
 */
public interface AckListener {
    void onAckReceived(int type, String channelId, String data);
}
