package com.youzan.mobile.core.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.e_2;
import rx.f.d;

public class EventBus {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile EventBus instance;

    private final d<Object, Object> subject = new rx.f.c_2<>(rx.f.b_2.g());
    private final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    /**
     * Lazily creates one shared bus; the second null check stops two threads that both passed the
     * first from each creating one.
     */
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

    public <T> e_2<T> observe(final Class<T> eventType) {
        return subject.b(eventType);
    }

    public void post(final Object event){
        subject.onNext(event);
    }

    public void clearCache(){
        // Cleared under the map's own lock, so other code that locks on cache never sees a
        // half-cleared map.
        synchronized (cache){
            cache.clear();
        }
    }
}
