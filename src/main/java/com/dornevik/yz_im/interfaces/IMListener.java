package com.dornevik.yz_im.interfaces;

public interface IMListener {

	/**
	 * 连接成功
	 */
	void onConnected();

	/**
	 * 收到消息
	 * 
	 * @param msg
	 *            消息内容
	 */
	void onMessage(String msg);

	/**
	 * 授权结果
	 * 
	 * @param isSuccess
	 *            true || false
	 */
	void onAuthResult(boolean isSuccess);
	
	/**
	 * 收到拉取到的历史消息
	 * @param msg
	 */
	void onHistoryMessage(String msg);
	
	/**
	 * 接收消息后返回未读数
	 * @param count
	 */
	void onUnreadCount(String count);
	
	/**
	 * 接收消息会话id
	 * @param conversationId
	 */
	void onConversationId(String conversationId);

	/**
	 * 清除未读状态
	 */
	void onClearUnread();
	
	/**
	 * 接收 切换客服消息
	 * @param msg
	 */
	void onCustomer(String msg);

	/**
	 * 消息发送失败
	 * 
	 * @param messageId
	 *            消息ID
	 */
	void onSendFailure(String messageId);

	/**
	 * 消息自动回复提示
	 * @param msg
	 */
	void onAutoReplyTip(String msg);
	/**
	 * 消息发送的回调
	 * @param beginTime
	 * @param go_to_desk
	 */
	void sendMessageCallback(String beginTime, boolean go_to_desk);

}
