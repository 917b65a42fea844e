/*
 * A process-wide event bus. post() pushes any object into a PublishSubject, and toObservable()
 * filters that stream by class. As a result, a subscriber sees only events posted after it
 * subscribes. Wrapping the subject in SerializedSubject lets upload threads post at the same time
 * without breaking the subject's call order.
 */
package com.youzan.mobile.zanuploader.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One app-wide event stream. Upload tasks post UploadProgressEvent objects here from whatever
 * thread they run on.
 */
final class RxBus {
    private final Subject<Object, Object> subject = new SerializedSubject<>(
            rx.subjects.PublishSubject.create());

    private final Map<Class<?>, Object> classCache = new ConcurrentHashMap<>();

    public RxBus() {
    }

    private static volatile RxBus instance = null;

    /**
     * Double-checked locking on a volatile field, so the instance is created at most once even
     * when several threads call this together.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        return subject.ofType(tClass);
    }

    public void post(Object o) {
        subject.onNext(o);
    }
}
