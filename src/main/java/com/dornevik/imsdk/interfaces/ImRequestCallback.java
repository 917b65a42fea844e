/*
 * Adds deprecated request sending to ChannelListener. sendRequest takes a MessageRequest and a
 * request id chosen by the caller, while sendLegacyRequest takes a raw body; results go to a
 * JsonResultCallback.
 */
package com.dornevik.imsdk.interfaces;

import com.dornevik.imsdk.model2.MessageRequest;

public interface ImRequestCallback extends ChannelListener {
    @Deprecated
    void sendRequest(MessageRequest message, JsonResultCallback resultCallback, String requestId);

    @Deprecated
    void setConnectionCallback(ConnectionCallback connectionCallback);

    /**
     * 用于发送请求消息
     */
    @Deprecated
    void sendLegacyRequest(String body, int type, String ownerId, String channel, JsonResultCallback resultCallback);
}
