/*
 * Wraps an ImRequestCallback and forwards each call unchanged to it. The wrapped callback is fixed
 * at construction, so swapping the underlying connection needs a new DelegatingListener. With a
 * null delegate every call does nothing and isConnected reports false, so callers can hold one of
 * these before a real connection object exists without checking for null themselves.
 */
package com.dornevik.imsdk.listener;

import android.support.annotation.NonNull;

import com.dornevik.imsdk.annotations.ChannelType;
import com.dornevik.imsdk.interfaces.ConnectionCallback;
import com.dornevik.imsdk.interfaces.ImRequestCallback;
import com.dornevik.imsdk.interfaces.JsonResultCallback;
import com.dornevik.imsdk.model2.MessageRequest;

public class DelegatingListener implements ImRequestCallback {

    private ImRequestCallback delegate;

    /**
     * A null delegate is accepted and turns the wrapper into a no-op.
     */
    public DelegatingListener(ImRequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sendRequest(MessageRequest request, JsonResultCallback callback, String messageId) {
        if (delegate != null) {
            delegate.sendRequest(request, callback, messageId);
        }
    }

    @Override
    public void setConnectionCallback(ConnectionCallback callback) {
        if (delegate != null) {
            delegate.setConnectionCallback(callback);
        }
    }

    @Override
    public void sendLegacyRequest(String path, int mode, String identity, String body, JsonResultCallback callback) {
        if (delegate != null) {
            delegate.sendLegacyRequest(path, mode, identity, body, callback);
        }
    }

    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public boolean isConnected() {
        // The null check is short-circuited, so delegate.isConnected is never called on a missing
        // delegate.
        return (delegate != null) && (delegate.isConnected());
    }

    @Override
    public void connect(@NonNull String host, int port, @NonNull ChannelType[] channelTypes) {
        if (delegate != null) {
            delegate.connect(host, port, channelTypes);
        }
    }

    @Override
    public void auth(@NonNull String token) {
        if (delegate != null) {
            delegate.auth(token);
        }
    }

}
