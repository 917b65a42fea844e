/*
 * Session setup calls: context, state listener, auto-connect flag and debug flag.
 */
package com.dornevik.imsdk.interfaces;

import android.content.Context;

public interface SessionListener {
    void initialize(Context context);
    void setStateListener(ConnectionStateListener stateListener);
    void setAutoConnect(boolean autoConnect);
    void setDebugMode(boolean debugMode);
}
