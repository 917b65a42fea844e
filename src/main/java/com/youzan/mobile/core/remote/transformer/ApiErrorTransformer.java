/*
 * Turns each Retrofit Response into its body, or fails the stream. A non-2xx status or a missing
 * body, a non-null errorResponse, or a nonzero body code each become a RemoteApiException with
 * that message (the default text when it is null) and code. The exception is rethrown through
 * Exceptions.propagate, which wraps checked exceptions in a RuntimeException, so subscribers look
 * for it in getCause(). An errorResponse code of 40010 also posts a LoginExpiredResponse before
 * the error is raised.
 */
package com.youzan.mobile.core.remote.transformer;

import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.BaseResponse;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.remote.response.LoginExpiredResponse;

import retrofit2.Response;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * @description: Response Transformer
 */
public class ApiErrorTransformer<T extends Response<R>, R extends BaseResponse> implements Observable.Transformer<T, R> {

    private String defaultMessage = "";

    public ApiErrorTransformer() {
        defaultMessage = "数据请求失败";
    }

    @Override
    public Observable<R> call(Observable<T> tObservable) {
        return tObservable
                .map(new Func1<T, R>() {
                    @Override
                    public R call(T response) {
                        String msg = null;
                        // code stays 0 on a transport failure, so a RemoteApiException with code 0
                        // carries no server code.
                        int code = 0;

                        if (!response.isSuccessful() || response.body() == null) {
                            msg = defaultMessage;
                        } else {
                            if (response.body().errorResponse != null) {
                                msg = response.body().errorResponse.msg;
                                code = response.body().errorResponse.code;

                                if (msg == null) msg = defaultMessage;
                                if (40010 == response.body().errorResponse.code) {//登陆失效
                                    EventBus.getInstance().post(new LoginExpiredResponse());

                                }
                            } else if (response.body().code != 0) {
                                msg = response.body().msg;
                                code = response.body().code;

                                if (msg == null) msg = defaultMessage;
                            }
                        }

                        // msg is non-null exactly when a failure branch ran; a body with no
                        // errorResponse and code 0 is returned unchanged.
                        if (msg != null)
                            try {
                                throw new RemoteApiException(msg, code);
                            } catch (RemoteApiException e) {
                                throw Exceptions.propagate(e);
                            }

                        return response.body();
                    }
                });
    }

}
