package com.youzan.zanpush;

/**
 * The push token of the channel that connected, posted on the app's event bus.
 */
public class PushTokenEvent {
    private final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
