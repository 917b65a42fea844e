package com.dornevik.imsdk.interfaces;

/**
 * Connection events of SocketClient, delivered on the main thread.
 */
public interface ConnectionEvents {
    void onNoNetwork();

    void onAuthenticated();

    void onConnected();

    void onStopped();

    void onKicked();

    void onAuthFailed();

    void onReconnectFailed();
}
