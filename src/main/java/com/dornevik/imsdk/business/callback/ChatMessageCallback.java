/*
 * Callback for one sent chat message: onSuccess receives the stored message model and onIdReceived
 * its request id, alongside the inherited onError.
 */
package com.dornevik.imsdk.business.callback;

import com.dornevik.imdb.model.ChatMessageModel;

public abstract class ChatMessageCallback implements MessageCallback {

    public abstract void onSuccess(ChatMessageModel msg);

    public abstract void onIdReceived(String msgReqId);

}
