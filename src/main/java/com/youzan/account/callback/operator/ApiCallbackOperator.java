package com.youzan.account.callback.operator;

import com.youzan.account.callback.ApiCallback;

import rx.c.a_2;
import rx.c.b_2;
import rx.e_2;

public class ApiCallbackOperator<T> implements e_2.c_2 {

    private ApiCallback callback;

    public ApiCallbackOperator(ApiCallback callback) {
        this.callback = callback;
    }

    public e_2<T> attach(e_2<T> source) {
        return callback != null ? source
            .b(new a_2() {

                @Override public void call() {
                    callback.onStart();
                }
            }).a(new a_2() {
                @Override public void call() {
                    callback.onFinish();
                }
            }).a(new b_2<Throwable>() {
                @Override public void call(Throwable throwable) {
                    callback.onFinish();
                }
            }) : source;
    }

    @Override public Object call(Object observable) {
        return attach((e_2<T>) observable);
    }
}
