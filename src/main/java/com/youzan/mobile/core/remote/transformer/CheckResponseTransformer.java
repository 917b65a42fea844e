package com.youzan.mobile.core.remote.transformer;

import com.youzan.mobile.core.remote.BaseResponse;

import retrofit2.Response;

import rx.Observable;

/**
 * @description: Response Transformer
 */
public class CheckResponseTransformer<T extends Response<R>, R extends BaseResponse> implements Observable.Transformer<T, R> {

    @Override
    public Observable<R> call(Observable<T> observable) {
        // Same error mapping as ResponseHandleTransformer, but threading is left to the caller.
        return observable
                .compose(new ApiErrorTransformer<T, R>());
    }

}
