/*
 * Rx transformer that ties an ApiCallback's onStart and onFinish to a stream's subscription and
 * termination, passing every item through unchanged; a null callback leaves the source untouched.
 */
package com.youzan.account.callback.operator;

import com.youzan.account.callback.ApiCallback;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.Observable;

public class ApiCallbackOperator<T> implements Observable.Transformer<T, T> {

    private ApiCallback callback;

    public ApiCallbackOperator(ApiCallback callback) {
        this.callback = callback;
    }

    public Observable<T> attach(Observable<T> source) {
        // onFinish runs on both completion and error, so it pairs with onStart whichever way the
        // request ends; each hook fires before downstream operators see that event.
        return callback != null ? source
            .doOnSubscribe(new Action0() {

                @Override public void call() {
                    callback.onStart();
                }
            }).doOnCompleted(new Action0() {
                @Override public void call() {
                    callback.onFinish();
                }
            }).doOnError(new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    callback.onFinish();
                }
            }) : source;
    }

    @Override public Observable<T> call(Observable<T> observable) {
        return attach(observable);
    }
}
