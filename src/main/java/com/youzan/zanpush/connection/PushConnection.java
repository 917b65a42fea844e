package com.youzan.zanpush.connection;

import android.content.Context;

import rx.Observable;

/**
 * One push channel: connecting registers with the vendor and gives the token once the vendor's
 * receiver reports it (an empty one, or an error, when registration failed).
 */
public interface PushConnection {
    Observable<String> connect(Context context);

    void disconnect(Context context);

    String getToken(Context context);
}
