package com.dornevik.imdb.model;

/**
 * A row of the local table tb_message, as AbstractDbMapper.toEntity fills it from a
 * ChatMessageModel.
 */
public class MessageEntity {
    public String msgId;
    public String msgType;
    public String msgContent;
    public String msgResourceSdcardPath;
    public long msgCreateTime;
    public long msgOperateTime;
    public int msgStatusCode;
    public boolean msgIsSelf;
    public boolean msgAutomate;
    public boolean msgIsEvent;
    public String reqId;
    public String conversationId;
    public String kdtId;
    public String senderId;
}
