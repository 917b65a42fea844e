/*
 * Shared base for the data-access classes. It holds the table name that subclasses write to,
 * builds error results, and copies a chat message into an entity before the entity is turned into
 * a row.
 */
package com.dornevik.imdb.dao;

import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.MessageEntity;
import com.dornevik.imdb.model.error.ErrorMessages;
import com.dornevik.imdb.model.error.ResultModel;

public abstract class AbstractDbMapper<T> {
    protected String tableName;

    /**
     * A null message falls back to the text registered for the code in ErrorMessages. For example,
     * code 3004 with null gets that code's stored text, and an unregistered code gets a null
     * message.
     */
    protected ResultModel buildResult(int code, String message) {
        ResultModel result = new ResultModel();
        result.code = code;
        if(message != null) {
            result.message = message;
        } else {
            result.message = ErrorMessages.errorMessages.get(code);
        }
        return result;
    }

    /**
     * A null message yields an entity with every field left at its default.
     */
    public MessageEntity toEntity(ChatMessageModel message) {
        MessageEntity messageEntity = new MessageEntity();
        if(message != null) {
            messageEntity.msgId = message.msgId;
            messageEntity.msgType = message.msgType;
            messageEntity.msgContent = message.msgContent;
            messageEntity.msgResourceSdcardPath = message.msgResourceSdcardPath;

            messageEntity.msgCreateTime = message.msgCreateTime;
            messageEntity.msgOperateTime = message.msgOperateTime;

            messageEntity.msgStatusCode = message.msgStatusCode;
            messageEntity.msgIsSelf = message.msgIsSelf;
            messageEntity.msgAutomate = message.msgAutomate;
            messageEntity.msgIsEvent = message.msgIsEvent;
            messageEntity.reqId = message.reqId;
            messageEntity.conversationId = message.conversationId;
            messageEntity.kdtId = message.kdtId;
            messageEntity.senderId = message.senderId;
        }
        return messageEntity;
    }
}
