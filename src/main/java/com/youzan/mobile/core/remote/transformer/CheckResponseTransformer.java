/*
 * Applies only the ApiErrorTransformer checks and leaves scheduling to the caller, unlike
 * ResponseHandleTransformer, which also moves work between threads.
 */
package com.youzan.mobile.core.remote.transformer;

import com.youzan.mobile.core.remote.BaseResponse;

import retrofit2.Response;

import rx.Observable;

/**
 * @description: Response Transformer
 */
public class CheckResponseTransformer<R extends BaseResponse> implements Observable.Transformer<Response<R>, R> {

    @Override
    public Observable<R> call(Observable<Response<R>> observable) {
        return observable
                .compose(new ApiErrorTransformer<Response<R>, R>());
    }

}
