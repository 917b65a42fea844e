/*
 * Subscribes upstream on the RxJava io scheduler and delivers its items and terminal events on the
 * Android main thread.
 */
package com.youzan.mobile.core.remote.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: Response Transformer
 */
public class IoScheduleTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
