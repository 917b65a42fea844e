/*
 * Represents one chat message that Gson fills from JSON, plus two client-only fields, isShowTime
 * and state, which have no serialized name. The natural order from compareTo is ascending
 * createTime, so sorting puts the oldest message first. Equality and hashing use only msgId, so
 * two objects with the same id count as one in sets and maps, even when their content differs.
 */
package com.dornevik.pifa.business.im.entity;

import com.google.gson.annotations.SerializedName;

public class MessageEntity implements Comparable {

	@SerializedName("msg_id")
	private int msgId;

	@SerializedName("msg_type")
	private String msgType;

	@SerializedName("conversation_id")
	private String conversationId;

	@SerializedName("is_self")
	private boolean isSelf;

	@SerializedName("sender_nickname")
	private String senderNickname;

	@SerializedName("sender_avatar")
	private String senderAvatar;

	@SerializedName("sender_id")
	private String senderId;

	@SerializedName("create_time")
	private long createTime;

	@SerializedName("content")
	private String content;

	/**
	 * Has no serialized name, so only setShowTime sets it, never the JSON.
	 */
	private boolean isShowTime;

	/**
	 * Every new instance starts at 1. No other value is given a meaning here, so the callers of
	 * setState decide what the values mean.
	 */
	private int state = 1;

	public int getState() {
		return state;
	}

	public int compareByTime(MessageEntity other) {
		// Ascending order: a createTime of 100 against 200 returns -1, so the earlier message
		// sorts first. Comparisons avoid the overflow that subtracting two longs could cause.
		return this.createTime > other.createTime ? 1 : this.createTime == other.createTime ? 0 : -1;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShowTime(boolean showTime) {
		this.isShowTime = showTime;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public boolean isSelf() {
		return isSelf;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public String getContent() {
		return content;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public boolean isText() {
		return "text".equals(this.msgType);
	}

	public boolean isImage() {
		return "image".equals(this.msgType);
	}

	public boolean isCard() {
		return "card".equals(this.msgType);
	}

	public boolean isLink() {
		return "link".equals(this.msgType);
	}

	@Override
	public int compareTo(Object o) {
		// Comparable is raw here, so comparing with anything but a MessageEntity throws
		// ClassCastException at this cast. A null argument throws NullPointerException once
		// compareByTime reads its field.
		return this.compareByTime((MessageEntity)o);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Because getClass is compared, an instance of a subclass never equals a plain
		// MessageEntity.
		if (o == null || getClass() != o.getClass()) return false;

		MessageEntity that = (MessageEntity) o;

		// Only msgId counts, and content, time and state are ignored, which keeps equals
		// consistent with hashCode.
		return msgId == that.msgId;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, so messages that are equal always share a bucket.
		return msgId;
	}

	@Override
	public String toString() {
		return "MessageEntity{" +
				"content='" + content + '\'' +
				", createTime='" + createTime + '\'' +
				", msgId=" + msgId +
				", messageType='" + msgType + '\'' +
				", senderAvatar='" + senderAvatar + '\'' +
				", senderId='" + senderId + '\'' +
				", senderNickname='" + senderNickname + '\'' +
				", isShowTime=" + isShowTime +
				'}';
	}
}
