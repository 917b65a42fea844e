/*
 * Receives app-level moves to the foreground and the background, as sent by ForegroundTracker.
 */
package com.youzan.mobile.lifecycle;

public interface ForegroundListener {

    void onForeground();

    void onBackground();

}
