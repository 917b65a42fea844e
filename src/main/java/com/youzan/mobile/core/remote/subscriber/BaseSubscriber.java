package com.youzan.mobile.core.remote.subscriber;

import rx.Subscriber;

/**
 * @description: RxJava Subscriber
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

}
