/*
 * Keeps one line-based TCP session to an IM server, with a send thread, a heartbeat thread and a
 * connect thread sharing this object's fields. Callers queue RequestModel objects through
 * enqueueRequest or auth. The send thread drains the queue, writes each request as one
 * CRLF-terminated line, and rejects other requests until an auth reply has arrived. A connect
 * thread opens the socket and retries up to 30 times on failure; once connected, it stays in a
 * read loop that hands each JSON-looking line to handleResponse. Once a connection is up, the
 * heartbeat queues a beat every 5 s and reconnects after three checks with no reply. State changes
 * reach the ConnectionEvents callback on the main thread as numbered messages, while errors reach
 * the data listener as numeric codes.
 */
package com.dornevik.imsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.interfaces.ChannelListener;
import com.dornevik.imsdk.interfaces.ConnectionEvents;
import com.dornevik.imsdk.interfaces.OnDataResponseListener;
import com.dornevik.imsdk.model.RequestIdGenerator;
import com.dornevik.imsdk.model.RequestModel;
import com.dornevik.imsdk.model.ResponseModel;
import com.dornevik.imsdk.util.Logger;
import com.dornevik.imsdk.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one connection. The constructor starts a send thread and a heartbeat thread, and both loop
 * forever. Each connect or reconnect starts a new connect thread, which then stays in the read
 * loop.
 */
public class SocketClient implements ChannelListener {

    private static final String TAG = SocketClient.class.getSimpleName();

    /**
     * Target address. connect may replace it from a system property, and connectSocket fails with
     * 2003 when host is empty or port is 0.
     */
    private String host;
    private int port;
    private boolean mReadStopped = false;
    private boolean mAuthenticated = false;
    /**
     * While true, the heartbeat thread neither counts misses nor queues beats. addHeartbeatThread
     * sets it true, and only monitorConnection clears it, once it finds a live socket.
     */
    private boolean mStopTimer = false;
    private boolean mConnected = false;
    private boolean mAuthOnConnect = false;
    private boolean mIsConnecting = false;
    /**
     * Retries made by monitorConnection. It is reset to 0 by a successful auth reply or on giving
     * up at 30.
     */
    private int mReConnectCount = 0;
    /**
     * Consecutive heartbeat checks that found mReceive empty; three of them trigger a reconnect.
     */
    private int mBeatMissCount = 0;
    private Thread mConnectThread;
    private Thread mSendThread;
    private Thread mHeartBeatThread;
    /**
     * Last JSON-looking line read. sendRequest and closeSocket reset it to "", so it is non-empty
     * only if a reply arrived after the latest send.
     */
    private String mReceive;
    private Socket mSocket;
    private BufferedReader mReader;
    private BufferedWriter mWriter;
    private OnDataResponseListener listener;
    /**
     * Unbounded, so put in enqueueRequest does not wait; only the send thread takes from it.
     */
    private LinkedBlockingQueue<RequestModel> mRequestQueue = new LinkedBlockingQueue<>();
    private String authToken;
    private ChannelType[] channelTypes;
    private Context context;

    /**
     * Forwards connection state messages to the event callback on the main thread.
     */
    private static class MessageHandler extends Handler {
        /**
         * Weak, so messages still queued on the main looper do not keep a dropped client
         * reachable.
         */
        private final WeakReference<SocketClient> clientRef;

        public MessageHandler(SocketClient client) {
            super(Looper.getMainLooper());
            this.clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SocketClient client = clientRef.get();

            if (client == null || client.eventCallback == null) {
                return;
            }
            // Codes match the empty messages sent elsewhere in SocketClient: 1 no network, 2
            // authenticated, 3 connected, 4 stopped, 5 kicked, 6 auth failed, 7 reconnect given
            // up.
            switch (msg.what) {
                case 1:
                    client.eventCallback.onNoNetwork();
                    break;
                case 2:
                    client.eventCallback.onAuthenticated();
                    break;
                case 3:
                    client.eventCallback.onConnected();
                    break;
                case 4:
                    client.eventCallback.onStopped();
                    break;
                case 5:
                    client.eventCallback.onKicked();
                    break;
                case 6:
                    client.eventCallback.onAuthFailed();
                    break;
                case 7:
                    client.eventCallback.onReconnectFailed();
                    break;
                default:
                    break;
            }
        }
    }

    private Handler mHandler;
    private ConnectionEvents eventCallback;

    public SocketClient(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        mHandler = new MessageHandler(this);
        startSendQueue();
        addHeartbeatThread();
    }

    private void startSendQueue() {
        mSendThread = new Thread(new SendTask());
        mSendThread.start();
    }

    private void addHeartbeatThread() {
        // The heartbeat starts paused and begins beating only after a connect succeeds.
        mStopTimer = true;
        mHeartBeatThread = new Thread(new HeartbeatTask());
        mHeartBeatThread.start();
    }

    /**
     * Runs on a connect thread. Any failure here, including the 10 s connect timeout, is
     * swallowed, so the finally block always passes control to monitorConnection, which chooses
     * between retrying and reading.
     */
    private void connectSocket() {
        if (!TextUtils.isEmpty(host) && port != 0) {
            try {
                mSocket = new Socket();
                mSocket.connect(new InetSocketAddress(host, port), 10000);
                mIsConnecting = true;
                // Reports connected as soon as the TCP connect returns, before the streams exist
                // or auth is done.
                mHandler.sendEmptyMessage(3);
                // With a 10 s read timeout, readLine throws a SocketTimeoutException, which is an
                // IOException, after 10 s of silence, and that ends the read loop in
                // monitorConnection. Heartbeat replies every 5 s are what keep a quiet line under
                // that limit.
                mSocket.setSoTimeout(10000);
                Thread.sleep(200);
                mReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), "UTF-8"));
                mWriter = new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                monitorConnection();
            }
        } else {
            // This branch makes no retry: a missing host or zero port fails at once with 2003, and
            // it expects setDataListener to have been called.
            listener.connectCallback(2003);
            listener.onRequestFailed(new RequestModel(), 2003);
        }
    }

    /**
     * Called on the connect thread after every attempt. On a dead socket it waits 2 s and calls
     * start, which spawns a fresh connect thread while this one returns. On a live socket it marks
     * the session connected, resumes the heartbeat and blocks in the read loop until end of stream
     * or an IOException.
     */
    private void monitorConnection() {
        mReadStopped = false;

        if (mSocket.isClosed() || !mSocket.isConnected() || mSocket.isInputShutdown()) {
            try {
                if (mReConnectCount < 30) {
                    mReConnectCount = mReConnectCount + 1;
                    Thread.sleep(2000);
                    start();
                    Logger.d(TAG, "mReConnectCount = " + mReConnectCount);
                } else {
                    // Gives up after 30 retries: closes the socket and resets the count so a later
                    // connect or start begins a fresh cycle. It then reports 2901 to both listener
                    // methods and sends message 7.
                    closeSocket();
                    Logger.d(TAG, "reconnect is end!");
                    mReConnectCount = 0;
                    mIsConnecting = false;
                    listener.onRequestFailed(new RequestModel(), 2901);
                    listener.connectCallback(2901);
                    mHandler.sendEmptyMessage(7);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "socket connect success!");
            if (listener != null) {
                listener.onConnected();
            }

            if (mAuthOnConnect && !TextUtils.isEmpty(authToken)) {
                auth(authToken);
            }

            mIsConnecting = false;
            mConnected = true;
            // From here the heartbeat queues beats and counts misses again.
            mStopTimer = false;
            if (!mReadStopped) {
                try {
                    while (mReader != null) {
                        String response = mReader.readLine();
                        // A null line means the server ended the stream. The socket is closed, but
                        // no retry starts here; the heartbeat, still running, counts misses on the
                        // cleared mReceive and reconnects after three.
                        if (response == null) {
                            mConnected = false;
                            closeSocket();
                            return;
                        }
                        // Only lines shaped like one JSON object are handled; any other line is
                        // skipped and changes nothing.
                        if (response.startsWith("{") && response.endsWith("}")) {
                            mConnected = true;
                            mReceive = response;
                            Logger.d(TAG, "receiver data = " + response);
                            handleResponse(response);

                        }
                    }
                } catch (IOException e) {
                    // Covers the read timeout and the exception a closeSocket from another thread
                    // causes in a blocked readLine. Only mConnected is cleared, so reconnecting is
                    // left to start or the heartbeat.
                    e.printStackTrace();
                    mConnected = false;
                }
            }
        }
    }

    /**
     * Runs on the connect thread for each received line. Status 0 replies update state by type: 7
     * marks the session authenticated and resets the retry count, 9 closes the socket as a kick,
     * and 1 clears the heartbeat miss count. A non-zero status matters only for type 7, which is
     * reported as auth failure. Every parsed reply, of any type, is then passed on raw to
     * listener.onResponse.
     */
    private void handleResponse(String response) {
        ResponseModel model = ResponseModel.parse(response);
        if (model == null) {
            return;
        }

        if (model.status == 0) {
            switch (model.type) {
                case 7:
                    mAuthenticated = true;
                    mReConnectCount = 0;
                    Logger.d(TAG, "AUTH IS CALLED!");
                    mHandler.sendEmptyMessage(2);
                    break;
                case 9:
                    closeSocket();
                    // Example: starting from 6, failing attempts take the count from 7 to 30, so a
                    // reconnect after a kick gets 24 retries instead of 30 before giving up.
                    mReConnectCount = 6;
                    mHandler.sendEmptyMessage(5);
                    break;
                case 1:
                    mBeatMissCount = 0;
                    break;
                default:

            }
        } else {
            if (model.type == 7) {
                mHandler.sendEmptyMessage(6);
            }
        }

        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Wakes every 5 s. Since each sent beat clears mReceive, three empty checks in a row mean
     * roughly 15 s with no reply line, and that triggers a reconnect.
     */
    private class HeartbeatTask implements Runnable {

        @Override
        public void run() {
            while (true) {
                if (!mStopTimer) {
                    // no reply since the last send counts as a missed beat
                    if (mReceive == null || mReceive.length() <= 0) {
                        Logger.d(TAG, "mReceive is null");
                        mBeatMissCount = mBeatMissCount + 1;

                        if (mBeatMissCount >= 3) {
                            try {
                                Logger.d(TAG, "heart is done reconnect is triggered!");
                                // Waits (0..14 + 5) * 100 ms, that is 500 to 1900 ms, before
                                // reconnecting.
                                Thread.sleep((new Random().nextInt(15) + 5) * 100);
                                // Pauses beats until the new connection succeeds;
                                // startConnectThread also zeroes the miss count through
                                // closeSocket.
                                mStopTimer = true;
                                startConnectThread();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // This sits outside the miss check, so a beat is queued even on the tick that
                    // just triggered a reconnect.
                    RequestModel model = new RequestModel(7, 1, RequestIdGenerator.generate(), null);
                    enqueueRequest(model);
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The only consumer of mRequestQueue, so requests are written one at a time in queue order.
     * Failures are reported per request: 2001 when the network is down, 1005 when the session is
     * not yet authenticated.
     */
    private class SendTask implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    RequestModel requestModel = mRequestQueue.take();
                    if (requestModel == null) {
                        continue;
                    }
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // auth requests may go out before the session is authenticated
                        if (requestModel.type == 7) {
                            sendRequest(requestModel);
                        } else if (mAuthenticated) {
                            sendRequest(requestModel);
                        } else {
                            listener.onRequestFailed(requestModel, 1005);
                            Logger.d(TAG, "errorCode = 1005,  message type = " + requestModel.type
                            );

                        }

                    } else {
                        // The cleared mReceive also counts as a miss at the next heartbeat check,
                        // which pushes toward a reconnect while the network is down.
                        mReceive = "";
                        mConnected = false;
                        listener.onRequestFailed(requestModel, 2001);
                        Logger.d(TAG, "errorCode = 2001,  message type = "
                                        + requestModel.type
                        );
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Synchronized, so each request is written as a whole CRLF-terminated line. While no streams
     * have been opened yet, mWriter is null and the request is dropped with no callback. A write
     * failure clears mConnected and reports 2101.
     */
    private synchronized void sendRequest(RequestModel requestModel) {
        if (mWriter == null) {
            return;
        }

        String message;
        try {
            // Cleared before writing so the heartbeat can tell whether any reply follows this
            // send.
            mReceive = "";
            message = requestModel.serialize();
            Logger.d(TAG, "send data = " + message);
            mWriter.write(message + "\r\n");
            mWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            mConnected = false;
            Logger.d(TAG,
                    "errorCode = 2101, message = "
                            + requestModel.toString()
                            + ", exception = "
                            + e.toString()
            );

            listener.onRequestFailed(requestModel, 2101);
        }
    }


    /**
     * Body of each connect thread. With network it connects and then stays in monitorConnection's
     * retry or read path; without network it sends message 1, reports 2001 and ends without
     * retrying.
     */
    private class ConnectTask implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(context)) {
                connectSocket();
            } else {
                mHandler.sendEmptyMessage(1);
                listener.connectCallback(2001);
                listener.onRequestFailed(new RequestModel(), 2001);
            }
        }
    }

    /**
     * Closes the current socket and interrupts the previous connect thread before starting a new
     * one, so each call replaces the session. The http.keepAlive property is process-wide and
     * applies to HTTP URL connections, not to this raw socket.
     */
    private void startConnectThread() {
        mIsConnecting = false;
        closeSocket();
        System.setProperty("http.keepAlive", "false");
        mConnectThread = new Thread(new ConnectTask());
        mConnectThread.start();
    }

    /**
     * Clears the session flags first, then interrupts the connect thread and closes the socket so
     * a blocked readLine ends with an exception. An IOException from one close skips the closes
     * after it. The fields keep their closed objects and are not set to null.
     */
    private void closeSocket() {
        try {
            Logger.d(TAG, "close Socket is called!");
            mConnected = false;
            mAuthenticated = false;
            mBeatMissCount = 0;
            mReceive = "";
            if (mConnectThread != null) {
                mReadStopped = true;
                mConnectThread.interrupt();
            }
            if (mSocket != null && !mSocket.isClosed()) {
                mSocket.close();
            }
            if (mReader != null) {
                mReader.close();
            }
            if (mWriter != null) {
                mWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setDataListener(OnDataResponseListener listener) {
        this.listener = listener;
    }

    public void enqueueRequest(RequestModel requestModel) {
        if (mRequestQueue != null) {
            try {
                mRequestQueue.put(requestModel);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues an auth request that carries the channel names joined by commas, with
     * {"endpoint":"android","token":token} as params. For example, channels named a and b give
     * "a,b", and null channelTypes give "". An empty token queues nothing. The successful reply
     * sets mAuthenticated, which the send thread needs before it passes any other request.
     */
    @Override
    public void auth(String token) {
        if (!TextUtils.isEmpty(token)) {
            try {
                StringBuffer buffer = new StringBuffer();
                if (this.channelTypes != null) {
                    for (int i = 0; i < this.channelTypes.length; i++) {
                        if (i == this.channelTypes.length - 1) {
                            buffer.append(this.channelTypes[i].getName());
                        } else {
                            buffer.append(this.channelTypes[i].getName() + ",");
                        }
                    }
                }
                String channels = buffer.toString();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("endpoint", "android");
                jsonObject.put("token", token);
                String params = jsonObject.toString();
                String requestId = RequestIdGenerator.generate();
                enqueueRequest(new RequestModel(7, 7, channels, requestId, params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void connect(@NonNull String host, int port, @NonNull ChannelType[] channelTypes) {
        this.host = host;
        this.port = port;
        // The setting pifa.im ("host:port") points the connection at another server, such as the
        // stand-in on this machine.
        String target = System.getProperty("pifa.im");
        // Splits at the last colon, so "h:9000" gives host "h" and port 9000. No colon, or only a
        // leading one, keeps the arguments, and a non-numeric port makes parseInt throw out of
        // connect.
        if (!TextUtils.isEmpty(target) && target.lastIndexOf(':') > 0) {
            this.host = target.substring(0, target.lastIndexOf(':'));
            this.port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
        }
        this.channelTypes = channelTypes;
        startConnectThread();
    }

    /**
     * A closed Socket still reports isConnected true, so after a close this depends on closeSocket
     * having cleared mAuthenticated.
     */
    public boolean isAuthenticated() {
        if (mSocket != null && mSocket.isConnected()) {
            return mAuthenticated;
        } else {
            return false;
        }
    }

    /**
     * Starts a new connect thread only when isConnected is false, which also covers the network
     * being down or the read loop having cleared mConnected.
     */
    @Override
    public void start() {
        if (!isConnected()) {
            Log.i(TAG, "reconnect is Triggered\uff01");
            startConnectThread();
        }
    }

    /**
     * Pauses the heartbeat before closing so it does not start its own reconnect; the session
     * stays down until connect or start is called. It expects a listener to be set.
     */
    @Override
    public void stop() {
        mStopTimer = true;
        closeSocket();
        mHandler.sendEmptyMessage(4);
        listener.connectCallback(2006);
        listener.onRequestFailed(new RequestModel(), 2006);
    }

    /**
     * Every check must pass. mConnected covers what socket state alone cannot show, such as a read
     * loop that ended on an error.
     */
    @Override
    public boolean isConnected() {
        return mSocket != null
                && NetworkUtils.isNetworkAvailable(context)
                && mSocket.isConnected()
                && !mSocket.isClosed()
                && !mSocket.isInputShutdown()
                && !mSocket.isOutputShutdown()
                && mConnected;
    }
}
