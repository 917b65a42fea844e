/*
 * Runs each call through ResponseHandleTransformer, then replaces any error with
 * ErrorResponse.from of it. This way every subscriber receives an ErrorResponse whatever failed.
 */
package com.youzan.mobile.remote.rx.transformer;

import android.content.Context;

import com.youzan.mobile.core.remote.BaseResponse;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.remote.response.ErrorResponse;

import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * The library's name for ResponseHandleTransformer: io to main thread and the gateway's error
 * mapping; a failure arrives as an ErrorResponse.
 */
public class RxCallAdapter<T extends BaseResponse> implements Observable.Transformer<Response<T>, T> {

    protected final Context context;

    public RxCallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Observable<T> call(Observable<Response<T>> observable) {
        return observable
                .compose(new ResponseHandleTransformer<T>())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable e) {
                        // An ErrorResponse passes through as it is. An error wrapping a
                        // RemoteApiException keeps that exception's message and code, and any
                        // other error gets code -1.
                        return Observable.error(ErrorResponse.from(e));
                    }
                });
    }
}
