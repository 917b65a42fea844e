/*
 * Unwraps a Retrofit Response into its body, running the call on the given or default schedulers
 * and turning a failed status or a missing body into an ApiException error.
 */
package com.youzan.mobile.zanuploader.http.transformer;

import com.youzan.mobile.zanuploader.http.ApiException;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResponseBodyTransformer<T extends Response<R>, R> implements Observable.Transformer<T, R> {
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    public ResponseBodyTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public Observable<R> call(Observable<T> responseObservable) {
        // Null schedulers mean io for the call and the main thread for unwrapping, since map
        // follows observeOn.
        return responseObservable
                .subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
                .observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
                .map(new Func1<T, R>() {
                    @Override
                    public R call(T resp) {
                        // A 401 yields -1016; any other non-2xx status, or a 2xx with no body such
                        // as a 204, yields -1013.
                        int result = 0;
                        if (!resp.isSuccessful() || resp.body() == null) {
                            if (resp.code() == 401) {
                                result = -1016;
                            } else {
                                result = -1013;
                            }
                        }

                        if (result < 0) {
                            throw Exceptions.propagate(new ApiException(result));
                        }

                        // Not null here, because the null-body case threw above.
                        return resp.body();
                    }
                });
    }
}
