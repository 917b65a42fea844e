/*
 * Gives every ImEventListener callback an empty body, so a subclass overrides only the events it
 * needs and ignores the rest. Being abstract, it must be subclassed before an instance can be
 * passed to ImClient.addListener.
 */
package com.dornevik.pifa.business.im.client;

import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;

import java.util.List;

/**
 * ImListenerAdapter
 *
 * @desc ImEventListener的空实现，按需覆写
 */
public abstract class ImListenerAdapter implements ImEventListener {
    /**
     * Receives null when the list reply is empty or unparsable, so overrides must handle null.
     */
    @Override
    public void onReceiveConversationList(List<ConversationEntity> conversationList) {

    }

    @Override
    public void onReceiveConversationListFailed() {

    }

    /**
     * Receives null when the message body is empty or fails to parse into MessageEntity.
     */
    @Override
    public void onReceiveMessage(MessageEntity message) {

    }

    @Override
    public void onReceiveMessageList(List<MessageEntity> messageList) {

    }

    @Override
    public void onReceiveHistoryFailed() {

    }

    @Override
    public void onDeleteConversationSuccess() {

    }

    @Override
    public void onReceiveConversationId(String cid) {

    }

    @Override
    public void onRequestConversationIdFailed() {

    }

    @Override
    public void onReceiveUnreadCount(String unread) {

    }

    @Override
    public void onReceiveSendResult(String clientMsgId) {

    }

    @Override
    public void onReceiveNickNames(List<String> nickNames) {

    }

    @Override
    public void onReceiveError(String clientMsgId) {

    }

    @Override
    public void onAuthSuccess() {

    }
}
