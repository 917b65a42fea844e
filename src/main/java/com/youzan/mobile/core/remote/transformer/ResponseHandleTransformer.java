package com.youzan.mobile.core.remote.transformer;

import com.youzan.mobile.core.remote.BaseResponse;

import retrofit2.Response;

import rx.Observable;

/**
 * @description: Response Transformer
 */
public class ResponseHandleTransformer<T extends Response<R>, R extends BaseResponse> implements Observable.Transformer<T, R> {

    @Override
    public Observable<R> call(Observable<T> observable) {
        // Runs the request on the io scheduler, delivers on the main thread, then maps API errors
        // to onError.
        return observable
                .compose(new IoScheduleTransformer<T>())
                .compose(new ApiErrorTransformer<T, R>());
    }

}
