/*
 * Process-wide publish/subscribe bus built on RxJava 1. post pushes any object into one shared
 * subject, and observe hands back a stream filtered to one class. A subscriber sees only events
 * posted after it subscribes, because a PublishSubject keeps no history.
 */
package com.youzan.mobile.core.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile EventBus instance;

    /**
     * The SerializedSubject wrapper lets post be called from several threads without overlapping
     * onNext calls reaching subscribers.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    public static EventBus getInstance(){
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> observe(final Class<T> eventType) {
        // ofType both filters and casts, so observing a superclass also delivers posts of its
        // subclasses.
        return subject.ofType(eventType);
    }

    public void post(final Object event){
        subject.onNext(event);
    }

    public void clearCache(){
        synchronized (cache){
            cache.clear();
        }
    }
}
