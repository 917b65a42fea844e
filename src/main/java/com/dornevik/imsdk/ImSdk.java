/*
 * Singleton client facade that binds to CommunicationService and forwards IM operations to it.
 * initialize must come first: it keeps the application context and starts an asynchronous bind.
 * When the connection arrives, the callback takes an ICommunication, takes the service object if
 * the binder is the in-process ServiceBinder, and wraps the remote manager in a
 * DelegatingListener. Until that happens, the forwarding calls such as connect, auth, start, stop
 * and sendRequest do nothing because sdkProxy is null. Media sending does not wait for the bind
 * and uses a lazily created MediaMessageUploader.
 */
package com.dornevik.imsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.business.callback.FullCallback;
import com.dornevik.imsdk.business.manager.api.MediaMessageUploader;
import com.dornevik.imsdk.interfaces.BaseImListener;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.interfaces.ConnectionStateListener;
import com.dornevik.imsdk.interfaces.JsonResultCallback;
import com.dornevik.imsdk.listener.DelegatingListener;
import com.dornevik.imsdk.model2.MessageRequest;
import com.dornevik.imsdk.model2.UploadParams;
import com.dornevik.imsdk.service.CommunicationService;
import com.dornevik.imsdk.util.Logger;

public class ImSdk extends BaseImListener {

    private static final String TAG = ImSdk.class.getSimpleName();
    /**
     * Set only when the binder is a CommunicationService.ServiceBinder, that is when the service
     * runs in this process; setAutoConnect acts only then.
     */
    private CommunicationService service;
    /**
     * Built in onServiceConnected and stays null if the manager is null or the remote call fails,
     * turning the forwarding methods into no-ops.
     */
    private DelegatingListener sdkProxy;
    private MediaMessageUploader apiManager;
    private ConnectionStateListener listener;
    private boolean bound = false;
    private Context context;

    private ICommunication communication;

    private ImSdk() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final BaseImListener INSTANCE = new ImSdk();
    }

    public static BaseImListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * With BIND_AUTO_CREATE the service is started if it is not running, and the result arrives
     * later through connection rather than from this call.
     */
    private void bindService() {
        bound = false;
        Intent intent = new Intent(context, CommunicationService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bound = true;
            // Returns the stub itself when the service is in-process, otherwise a proxy whose
            // calls cross the process boundary.
            communication = ICommunication.CommunicationStub.asInterface(iBinder);
            if (iBinder instanceof CommunicationService.ServiceBinder) {
                service = ((CommunicationService.ServiceBinder) iBinder).getService();
            }
            try {
                // Through a proxy, getManager is a remote call that can throw RemoteException; the
                // exception is caught and logged, and sdkProxy keeps its previous value.
                if(communication != null && communication.getManager() != null){
                    sdkProxy = new DelegatingListener(communication.getManager());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The listener receives true on every connection, whether or not sdkProxy was built
            // above.
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.log(TAG, "onServiceDisconnectd is called!");
            bound = false;
        }
    };

    /**
     * The application context outlives any single Activity, and it is used here for binding and
     * later for uploads in send.
     */
    @Override
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        bindService();
    }

    @Override
    public void send(@NonNull ChatMessageModel message, @NonNull String channel, @NonNull UploadParams param,
                     FullCallback callback) {
        // Created on the first send and reused, independent of the service connection.
        if (apiManager == null) {
            apiManager = new MediaMessageUploader();
        }
        apiManager.sendMedia(message, channel, param, context, callback);
    }

    @Override
    public void sendRequest(MessageRequest request, JsonResultCallback callback, String businessLabel) {
        if (sdkProxy != null) {
            sdkProxy.sendRequest(request, callback, businessLabel);
        }
    }

    @Override
    public void setStateListener(ConnectionStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setConnectionCallback(ConnectionCallback imListener) {
        // Null is rejected even before the service is connected; a non-null callback given before
        // connection is not kept.
        if (imListener == null) {
            throw new IllegalArgumentException("imListener can not be null");
        }
        if (sdkProxy != null) {
            sdkProxy.setConnectionCallback(imListener);
        }
    }

    @Override
    public void auth(@NonNull String token) {
        // A null or empty token throws, and a valid token is dropped if sdkProxy is not yet
        // available.
        if (TextUtils.isEmpty(token)) {
            throw new IllegalStateException("token can not be null!");
        }
        if (sdkProxy != null) {
            sdkProxy.auth(token);
        }
    }

    @Override
    public void sendLegacyRequest(String address, int type, String channelId, String messageType, JsonResultCallback callback) {
        if (sdkProxy != null) {
            sdkProxy.sendLegacyRequest(address, type, channelId, messageType, callback);
        }
    }

    @Override
    public void connect(@NonNull String host, int port, @NonNull ChannelType[] channelTypes) {
        // Checks host is non-empty, port is not negative and channelTypes is non-null; port 0 and
        // an empty channelTypes array both pass.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("ip is null, please check it again!");
        }
        if (port < 0) {
            throw new IllegalArgumentException("port is not legal, please check it again!");
        }
        if (channelTypes == null) {
            throw new IllegalArgumentException("channelTypes is null, please check it again!");
        }
        if (sdkProxy != null) {
            sdkProxy.connect(host, port, channelTypes);
        }
    }

    @Override
    public void setAutoConnect(boolean reconnect) {
        // Has effect only with the in-process service, because service stays null otherwise.
        if (service != null) {
            service.registerNetReceiver(reconnect);
        }
    }

    @Override
    public void start() {
        if (sdkProxy != null) {
            sdkProxy.start();
        }
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        // Sets a static flag on Logger, so it works even before initialize.
        Logger.debugEnabled = isDebug;
    }

    @Override
    public void stop() {
        if (sdkProxy != null) {
            sdkProxy.stop();
        }
    }

    /**
     * Reports false until the service has connected and sdkProxy exists.
     */
    @Override
    public boolean isConnected() {
        return sdkProxy != null && sdkProxy.isConnected();
    }
}
