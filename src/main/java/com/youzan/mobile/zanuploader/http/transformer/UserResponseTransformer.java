/*
 * Unwraps a Retrofit user answer. It fails the stream with an ApiException when the status or body
 * is bad, or when the returned userId differs from the one this transformer was built with. It
 * sets no schedulers, so it runs on whatever threads the caller's stream already uses.
 */
package com.youzan.mobile.zanuploader.http.transformer;

import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.response.UserResponse;

import retrofit2.Response;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class UserResponseTransformer implements Observable.Transformer<Response<UserResponse>, UserResponse> {
    private long userId;

    public UserResponseTransformer(long userId) {
        this.userId = userId;
    }

    @Override
    public Observable<UserResponse> call(Observable<Response<UserResponse>> responseObservable) {
        return responseObservable
                .map(new Func1<Response<UserResponse>, UserResponse>() {
                    @Override
                    public UserResponse call(Response<UserResponse> resp) {
                        // A 401 gives -1016 and other failures -1013, before any field of the body
                        // is read.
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
                        UserResponse userResponse = resp.body();

                        // the response must belong to the requested user
                        if (userId != userResponse.userId) {
                            // For example, a transformer built with 42 that receives a body
                            // carrying 7 fails with -1008.
                            throw Exceptions.propagate(new ApiException(-1008));
                        }
                        // statusCode comes from the HTTP status, not from the JSON, so it always
                        // reflects the transport result.
                        userResponse.statusCode = resp.code();
                        return userResponse;
                    }
                });
    }
}
