/*
 * Turns a Retrofit upload call into a stream of parsed upload answers. It schedules the call,
 * checks the HTTP result and tags the body with the local file that was sent. A failure reaches
 * subscribers as an ApiException on the stream's error path instead of as a value.
 */
package com.youzan.mobile.zanuploader.http.transformer;

import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadFile;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QiniuUploadTransformer implements Observable.Transformer<Response<QiNiuUploadResponse>, QiNiuUploadResponse> {
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    private UploadFile uploadFile;

    public QiniuUploadTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler, UploadFile file) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.uploadFile = file;
    }

    @Override
    public Observable<QiNiuUploadResponse> call(Observable<Response<QiNiuUploadResponse>> responseObservable) {
        // With null schedulers the call runs on the io pool and the mapping below runs on the
        // Android main thread, because observeOn comes before map.
        return responseObservable
                .subscribeOn(subscribeScheduler != null ? subscribeScheduler : Schedulers.io())
                .observeOn(observeScheduler != null ? observeScheduler : AndroidSchedulers.mainThread())
                .map(new Func1<Response<QiNiuUploadResponse>, QiNiuUploadResponse>() {
                    @Override
                    public QiNiuUploadResponse call(Response<QiNiuUploadResponse> resp) {
                        // result stays 0 on success. A non-2xx status or an empty body becomes
                        // -1016 for a 401 and -1013 otherwise, so a 500 gives -1013.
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

                        QiNiuUploadResponse response = resp.body();
                        // Every answer passing through this instance is stamped with the same
                        // file, the one given to the constructor.
                        response.uploadFile = uploadFile;
                        return response;
                    }
                });
    }
}
