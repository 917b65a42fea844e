/*
 * Applies io-scheduler subscription and main-thread delivery first, then the ApiErrorTransformer
 * checks, so body unwrapping and error mapping run on the main thread.
 */
package com.youzan.mobile.core.remote.transformer;

import com.youzan.mobile.core.remote.BaseResponse;

import retrofit2.Response;

import rx.Observable;

/**
 * @description: Response Transformer
 */
public class ResponseHandleTransformer<R extends BaseResponse> implements Observable.Transformer<Response<R>, R> {

    @Override
    public Observable<R> call(Observable<Response<R>> observable) {
        return observable
                .compose(new IoScheduleTransformer<Response<R>>())
                .compose(new ApiErrorTransformer<Response<R>, R>());
    }

}
