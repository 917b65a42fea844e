package com.dornevik.yz_im.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dornevik.yz_im.message.IMIdGenerator;
import com.dornevik.yz_im.message.IMMessage;
import com.dornevik.yz_im.storage.IMSessionCache;
import com.dornevik.yz_im.storage.IMStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class IMService extends Service {

	private int lastMessageId = 0;
	private String lastData;
	private int imType;

	// request id of the last login message
	private String authRequestId;

	// auth token sent with the login message
	public static String token;

	// worker threads
	private volatile Thread receiveThread;
	private volatile Thread heartbeatThread;

	// server address, data from server and messages to server
	public static String serverHost = "172.16.5.8";
	public static int serverPort = 7070;
	private BufferedReader reader;
	private BufferedWriter writer;

	// socket connection with server
	private Socket socket;

	// stop data receive or heart run
	private volatile boolean receiveStopped;
	private volatile boolean heartbeatStopped;

	// reconnect attempts of the receive thread, at most 6
	private int reconnectCount;

	// the count of continuous missing of heart
	private int missedHeartbeats;

	// pending messages, have not server response.
	private Map<String, IMMessage> pendingMessages;

	// 发送消息的id
	private Map<String, String> msgIdMap = new HashMap<String, String>();

	// timer running the re-send tasks
	private final Timer resendTimer = new Timer();

	/**
	 * Close any open connection, then start the receive and heartbeat threads.
	 */
	private void connect() {
		closeConnection();
		receiveThread = new Thread(new ReceiveRunnable());
		receiveThread.start();
		heartbeatThread = new Thread(new HeartbeatRunnable());
		heartbeatThread.start();
	}

	/**
	 * Ask the IM service to disconnect.
	 * 
	 * @param context
	 */
	public static void disconnect(Context context) {
		if (context != null) {
			Intent it = new Intent(context, IMService.class);
			it.putExtra("ACTION_IM_SERVICE", 2);
			context.startService(it);
		}
	}

	/**
	 * Ask the IM service to connect.
	 * 
	 * @param context
	 */
	public static void start(Context context, int imType) {
		if (context != null) {
			Intent it = new Intent(context, IMService.class);
			it.putExtra("ACTION_IM_SERVICE", 1);
			it.putExtra("im_type", imType);
			context.startService(it);
		}
	}

	/**
	 * Start IM service to send a message.
	 * 
	 * @param msg
	 *            Send message.
	 */
	public static void sendMessage(Context context, String msg, int reqType) {
		if (context != null) {
			Intent it = new Intent(context, IMService.class);
			it.putExtra("ACTION_IM_SERVICE", 3);
			it.putExtra("send_msg", msg);
			it.putExtra("reqType", reqType);
			context.startService(it);
		}
	}
	
	/**
	 * Start IM service to send a message with id
	 * 
	 * @param msg
	 *            Send message.
	 */
	public static void sendMessageWithId(Context context, String msg,
			int reqType, String id) {
		if (context != null) {
			Intent it = new Intent(context, IMService.class);
			it.putExtra("ACTION_IM_SERVICE", 3);
			it.putExtra("send_msg", msg);
			it.putExtra("send_msg_id", id);
			it.putExtra("reqType", reqType);
			context.startService(it);
		}
	}

	/**
	 * 广播消息的extra
	 * 
	 * @param action
	 * @param key
	 * @param value
	 */
	private void broadcastExtra(String action, String key, String value) {
		Intent it = new Intent(action);
		it.putExtra(key, value);
		sendBroadcast(it);
	}

	private void broadcastSendResult(String id, boolean isSuccess) {
		Intent it = new Intent("com.dornevik.im.ACTION_IM_SEND_MESSAGE");
		it.putExtra("send_msg_id", id);
		it.putExtra("send_msg_success", isSuccess);
		sendBroadcast(it);
	}

	/**
	 * 写入一行内容
	 * 
	 * @param line
	 *            内容行, 不带换行即可
	 * @return true表示写入成功
	 */
	private synchronized boolean writeLine(String line) {
		boolean result = false;
		if (socket != null && writer != null && !socket.isClosed()
				&& socket.isConnected() && !socket.isOutputShutdown()) {

			try {
				lastData = "";

				// write line
				writer.write(line + "\r\n");
				writer.flush();

				result = true;

				// keep the auth token out of the log
				String logLine = line;
				if (token != null && token.length() > 0) {
					logLine = line.replace(token, "***");
				}
				Log.w("com.dornevik.im.service.IMService", logLine);

			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Open the connection.
	 */
	private void openConnection() {
		try {
			pendingMessages = IMStorage.getInstance(this).getPendingMessages();
			if (pendingMessages == null) {
				pendingMessages = new HashMap<String, IMMessage>();
			}
			pendingMessages = Collections.synchronizedMap(pendingMessages);
			if (msgIdMap == null) {
				msgIdMap = new HashMap<String, String>();
			}

			lastMessageId = IMStorage.getInstance(this).getMessageId();

			// create socket connection
			socket = new Socket();
			socket.connect(new InetSocketAddress(serverHost, serverPort), 10000);
			socket.setSoTimeout(10000);
			Thread.sleep(200);

			reader = new BufferedReader(new InputStreamReader(socket
					.getInputStream(), "UTF-8"));

			writer = new BufferedWriter(new OutputStreamWriter(socket
					.getOutputStream()));

			IMSessionCache.getInstance().open();

			// re-send the pending messages
			if (pendingMessages.size() > 0) {
				synchronized (pendingMessages) {
					Iterator<String> it = pendingMessages.keySet().iterator();
					while (it.hasNext()) {
						IMMessage pendingMessage = pendingMessages.get(it.next());
						writeLine(pendingMessage.encode());
						scheduleResend(pendingMessage.getRequestId());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
			broadcast("com.dornevik.im.ACTION_IM_CONNECT_FAILURE");
		} catch (InterruptedException e) {
		}
	}

	private void broadcast(String action) {
		sendBroadcast(new Intent(action));
	}

	/**
	 * Close the connection.
	 */
	private void closeConnection() {
		if (receiveThread != null) {
			receiveStopped = true;
			heartbeatStopped = true;

			try {
				// shutdown input/output and close the socket,
				// then the reader and writer will throw a IOException,
				// to interrupt the read/write operation, finish the threads.
				if (socket != null) {
					if (!socket.isClosed()) {
						try {
							socket.shutdownInput();
							socket.shutdownOutput();
						} catch (IOException e) {
						}

						if (reader != null)
							reader.close();
						if (writer != null)
							writer.close();

						socket.close();
					}
				}
			} catch (IOException e) {
			}

			// shutdown worker threads
			receiveThread.interrupt();
			if (heartbeatThread != null)
				heartbeatThread.interrupt();

			missedHeartbeats = 0;
			lastData = "";
			IMSessionCache.getInstance().close();
		}
	}

	/**
	 * Handle one message.
	 * 
	 * @param msgString
	 */
	private void handleMessage(String msgString) {

		final IMMessage message = IMMessage.parse(msgString);
		if (message != null) {
			// remove from the pendingMessages
			removePending(message.getRequestId());

			final int resultcode = message.getResultCode();
			if (resultcode != 0) {
				// fail condition
				if (authRequestId != null
						&& authRequestId.equals(message.getRequestId())) {
					broadcast("com.dornevik.im.ACTION_IM_AUTH_FAILURE");
				} else {
					switch (resultcode) {
					case 1:
						broadcast("com.dornevik.im.ACTION_IM_ERROR_SERVER");
						break;
					case 2:
						broadcast("com.dornevik.im.ACTION_IM_ERROR_INPUT");
						break;
					case 3:
						broadcast("com.dornevik.im.ACTION_IM_ERROR_TIMEOUT");
						break;
					}

					// a failed customer message reports its send result
					if (message.getType() == 4) {
						final String customerMsgId = message.getRequestId();
						if (msgIdMap.containsKey(customerMsgId)) {
							String id = msgIdMap.get(customerMsgId);
							msgIdMap.remove(customerMsgId);
							broadcastSendResult(id, false);
						}
					}

				}

			} else {
				// normal condition
				switch (message.getType()) {
				case 1:
					// heartbeat
					missedHeartbeats = 0;
					requestMissingMessages(message.getContent());
					break;
				case 9:
					// stop
					closeConnection();
					broadcast("com.dornevik.im.ACTION_IM_DISCONNECT");
					reconnectCount = 6;

					IMStorage.getInstance(this).saveMessageId(lastMessageId);
					IMStorage.getInstance(this).savePendingMessages(
							new HashMap<String, IMMessage>(pendingMessages));
					break;
				case 2:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_history_msg",
							message.getContent());
					break;
				case 3:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_history_conver",
							message.getContent());
					break;
				case 11:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_msg",
							message.getContent());

					// 缓存消息至本地
					IMSessionCache.getInstance().addMessage(msgString);

					break;
				case 4:
					// customer message sent
					final String customerMsgId = message.getRequestId();
					if (msgIdMap.containsKey(customerMsgId)) {
						String id = msgIdMap.get(customerMsgId);
						msgIdMap.remove(customerMsgId);
						broadcastSendResult(id, true);
					}

					break;
				case 7:
					// login accepted
					broadcast("com.dornevik.im.ACTION_IM_CONNECT");
					break;

				case 12:
					// 针对userId的消息未读数
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_unread_num",
							message.getContent());
					break;
				case 14:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_clear_unread",
							message.getContent());
					break;
				case 13:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_conversationId",
							message.getContent());
					break;
				case 15:
					broadcastExtra("com.dornevik.im.ACTION_IM_RECEIVE_MESSAGE",
							"receive_customer",
							message.getContent());
					break;
				}
			}
		}
	}

	/**
	 * create the login message for the current IM type.
	 * 
	 * @return
	 */
	private IMMessage createLoginMessage() {
		String pf = "";
		switch (imType) {
		case 4:
			pf = "fx";
			break;
		case 5:
			pf = "dkf";
			break;
		case 6:
			pf = "wxd";
			break;
		case 7:
			pf = "pf";
			break;
		case 8:
			pf = "ls";
			break;
		}

		// content
		String content = "{endpoint:android,token:" + token + "}";

		authRequestId = IMIdGenerator.nextId();

		return new IMMessage("1", 7, pf, authRequestId, content);
	}

	/**
	 * Receive message from server event runnable.
	 */
	class ReceiveRunnable implements Runnable {
		@Override
		public void run() {

			openConnection();

			IMMessage message = createLoginMessage();
			boolean sent = writeLine(message.encode());
			if (sent) {
				// reset the re-connect count
				reconnectCount = 0;
			}

			receiveStopped = false;
			// Read loop
			while (!receiveStopped && receiveThread == Thread.currentThread()) {
				String readBuffer = "";

				if (!socket.isClosed() && socket.isConnected()
						&& !socket.isInputShutdown()) {
					try {
						char[] buffer = new char[256];
						int offset;
						while ((reader != null)
								&& ((offset = reader.read(buffer)) != -1)) {
							String s = new String(buffer, 0, offset);
							Log.e("com.dornevik.im.service.IMService", "receiver : " + s);
							readBuffer = readBuffer + s;
							lastData = s;

							// handle every complete line, then start reading anew
							// once no partial line is left
							int endOffset;
							while ((endOffset = readBuffer.indexOf("\r\n")) != -1) {
								String line = readBuffer.substring(0,
										endOffset);
								handleMessage(line);
								readBuffer = readBuffer.substring(endOffset + 2);
							}
							if (readBuffer.length() == 0) {
								break;
							}
						}
					} catch (IOException e) {
						// read timeout or closed stream, try again on the next pass
					}
				} else {
					// connection error
					if (reconnectCount < 6) {
						// reconnect to the server
						reconnectCount++;
						connect();
					} else {
						// close and reset the re-connection count
						closeConnection();

						// broadcast message
						broadcast("com.dornevik.im.ACTION_IM_CONNECT_FAILURE");
						reconnectCount = 0;
					}
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Keep heartbeat runnable with server.
	 * 
	 */
	class HeartbeatRunnable implements Runnable {
		@Override
		public void run() {
			heartbeatStopped = false;

			while (!heartbeatStopped && heartbeatThread == Thread.currentThread()) {
				if (socket != null && !socket.isClosed() && socket.isConnected()) {
					if (lastData == null || lastData.length() <= 0) {
						missedHeartbeats++;

						// reconnect after 3 silent heartbeats
						if (missedHeartbeats >= 3) {
							connect();
						}
					}

					//心跳
					IMMessage message = new IMMessage("1", 1, IMIdGenerator.nextId(), null);
					
					writeLine(message.encode());
				}

				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * return null;
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		closeConnection();
		resendTimer.cancel();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int action = intent.getIntExtra("ACTION_IM_SERVICE", -1);
			switch (action) {
			case 2:
				// close the connection from app
				Log.d("com.dornevik.im.service.IMService", "IM Service disconnect");
				closeConnection();
				broadcast("com.dornevik.im.ACTION_IM_DISCONNECT");
				reconnectCount = 6;

				IMStorage.getInstance(this).saveMessageId(lastMessageId);
				IMStorage.getInstance(this).savePendingMessages(
						new HashMap<String, IMMessage>(pendingMessages));
				break;
			case 1:
				// open the connection from app
				imType = intent.getIntExtra("im_type", 5);
				connect();
				break;
			case 3:
				// send message to server
				String msg = intent.getStringExtra("send_msg");

				int reqType = intent.getIntExtra("reqType", -1);
				if (msg != null && msg.length() > 0) {
					final String customId = intent
							.getStringExtra("send_msg_id");

					String id = IMIdGenerator.nextId();

					// 用次变量来保存发送api时的消息唯一id
					// 因为闭环万一发送失败，需要一个消息id，来传递信息
					if (customId != null && customId.length() > 0) {
						msgIdMap.put(id, customId);
					}

					IMMessage messageSend = new IMMessage("1",
							reqType, id, msg);
					if (!writeLine(messageSend.encode())
							&& customId != null && customId.length() > 0) {
						msgIdMap.remove(id);
						broadcastSendResult(customId, false);
					}
				}
				break;
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Request the missing messages.
	 * 
	 * @param heartbeatMsg
	 *            The content of the heartbeat message.
	 */
	private void requestMissingMessages(String heartbeatMsg) {
		try {
			JSONObject obj = new JSONObject(heartbeatMsg);
			if (obj.has("user_mid")) {
				int returnId = obj.getInt("user_mid");
				if (returnId > 0) {
					if (returnId - lastMessageId > 1) {
						int from = lastMessageId + 1;
						int to = returnId;
						String ids = "";
						for (int i = from; i < to; i++) {
							if (i == to - 1) {
								ids += i;
							} else {
								ids += i + ",";
							}
						}
						if (ids != null && ids.length() > 0) {
							IMMessage m = createMissingMessagesRequest(ids);
							writeLine(m.encode());
							scheduleResend(m.getRequestId());
						}
					}
				}
				if (returnId > 0) {
					lastMessageId = returnId;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * create a missing messages request.
	 * 
	 * @param idsString
	 *            messages id(1,2,3,5)
	 * @return
	 */
	private IMMessage createMissingMessagesRequest(String idsString) {
		String requestId = IMIdGenerator.nextId();
		String content = "{missing_msgs:[" + idsString + "]}";

		IMMessage message = new IMMessage("1", 5, requestId, content);

		pendingMessages.put(requestId, message);
		return message;
	}

	/**
	 * Schedule to re-send the timeout message.
	 * 
	 * @param requestId
	 *            message request id.
	 */
	private void scheduleResend(String requestId) {
		resendTimer.schedule(new ResendTask(requestId), 15 * 1000, 15 * 1000);
	}

	/**
	 * Re-send the timeout message.
	 */
	class ResendTask extends TimerTask {
		private String messageId;

		public ResendTask(String messageId) {
			this.messageId = messageId;
		}

		@Override
		public void run() {
			if (receiveStopped) {
				cancel();
				return;
			}
			IMMessage pendingMessage = pendingMessages.get(messageId);
			if (pendingMessage != null) {
				writeLine(pendingMessage.encode());

			} else {
				cancel();
			}
		}
	}

	/**
	 * Remove a message from pendingMessages.
	 * 
	 * @param messageId
	 *            The message request ID.
	 */
	private void removePending(String messageId) {
		if (messageId != null && messageId.length() > 0) {
			if (pendingMessages.containsKey(messageId)) {
				pendingMessages.remove(messageId);
			}
		}
	}
}
