package com.dornevik.imdb.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message as the SDK hands it around: the fields the app fills before a media send
 * (content, conversation, sender, times), the ids and status the send adds, and the columns the
 * local store writes. Read back with Gson from the server's ack of a type-4 request, so the
 * server's keys are named here.
 */
public class ChatMessageModel {
    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("msg_type")
    public String msgType;
    public String msgContent;
    public String msgResourceSdcardPath;
    public long msgCreateTime;
    public long msgOperateTime;
    /** 1 sent, -2 pending or failed (as MediaMessageUploader sets it). */
    public int msgStatusCode;
    public boolean msgIsSelf;
    public boolean msgAutomate;
    public boolean msgIsEvent;
    @SerializedName("msg_req_id")
    public String msgReqId;
    public String reqId;
    @SerializedName("conversation_id")
    public String conversationId;
    @SerializedName("kdt_id")
    public String kdtId;
    @SerializedName("sender_id")
    public String senderId;
    public String userId;
    public String userType;
    public String userAvatar;
    public String userNickname;
    public String localPath;
    public String content;
    @SerializedName("create_time")
    public long createTime;
    public long sendTime;
    @SerializedName("sender_avatar")
    public String avatar;
    @SerializedName("sender_nickname")
    public String nickname;
    @SerializedName("is_self")
    public boolean isSelf;
}
