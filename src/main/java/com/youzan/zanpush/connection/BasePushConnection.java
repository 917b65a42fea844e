/*
 * Holds a channel's token and the single pending connect result. connect stores a fresh subject
 * and then calls the subclass's register. The vendor's receiver later calls notifyToken or
 * notifyError, which completes or fails that subject and clears it, so only the first report after
 * each connect reaches subscribers. disconnect clears both the token and the subject before
 * unregister, so a report arriving afterwards finds no subject and is ignored.
 */
package com.youzan.zanpush.connection;

import android.content.Context;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * The token bookkeeping of a channel: {@link #connect} registers with the vendor and waits; the
 * vendor's receiver reports through {@link #setToken}/{@link #notifyToken} or {@link #notifyError}.
 */
public abstract class BasePushConnection implements PushConnection {
    private String token;
    /**
     * Non-null only between connect and the first report; every access is synchronized on this.
     */
    private ReplaySubject<String> result;

    public BasePushConnection setToken(String token) {
        this.token = token;
        return this;
    }

    public synchronized void notifyToken(Context context) {
        if (result != null) {
            // A null token is emitted as an empty string, so subscribers always get a non-null
            // value.
            result.onNext(token == null ? "" : token);
            result.onCompleted();
            result = null;
        }
    }

    public synchronized void notifyError(String error) {
        if (result != null) {
            result.onError(new IllegalStateException(error));
            result = null;
        }
    }

    @Override
    public Observable<String> connect(Context context) {
        // A replay size of 1 lets a subscriber that arrives after the report still get the token
        // or the error. That includes a report made synchronously inside register, as Xiaomi's
        // missing-key path does.
        ReplaySubject<String> subject = ReplaySubject.createWithSize(1);
        synchronized (this) {
            // The subject is stored before register runs, so a report made during register finds
            // it.
            result = subject;
        }
        register(context);
        return subject;
    }

    @Override
    public void disconnect(Context context) {
        synchronized (this) {
            token = null;
            result = null;
        }
        unregister(context);
    }

    @Override
    public String getToken(Context context) {
        return token;
    }

    abstract void register(Context context);

    abstract void unregister(Context context);
}
