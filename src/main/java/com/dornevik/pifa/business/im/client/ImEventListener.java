/*
 * Callbacks that ImSdkListenerImpl invokes on every registered listener as server replies and
 * errors arrive. onReceiveConversationList, onReceiveMessage and onReceiveUnreadCount can receive
 * null when a payload is empty or fails to parse.
 */
package com.dornevik.pifa.business.im.client;

import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;

import java.util.List;

/**
 * ImEventListener
 *
 * @desc im事件监听事件 监听IM server返回的结果
 */
public interface ImEventListener {


    void onReceiveConversationList(List<ConversationEntity> conversationList);

    void onReceiveConversationListFailed();

    void onReceiveMessage(MessageEntity message);

    void onReceiveMessageList(List<MessageEntity> messageList);

    void onReceiveHistoryFailed();

    void onDeleteConversationSuccess();

    void onReceiveConversationId(String cid);

    void onRequestConversationIdFailed();

    void onReceiveUnreadCount(String unread);

    void onReceiveSendResult(String clientMsgId);

    void onReceiveNickNames(List<String> nickNames);

    /**
     * Called with the errMsg text of a failed send (action 4) rather than a message id.
     */
    void onReceiveError(String clientMsgId);

    void onAuthSuccess();
}
