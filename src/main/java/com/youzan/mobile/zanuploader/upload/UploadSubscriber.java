/*
 * Collects upload responses and forwards them to UploadCallback. Each onNext adds the response to
 * a list and reports it with onPartSuccess. Completion hands over the whole list. An error is
 * mapped to an integer code for onFailure.
 */
package com.youzan.mobile.zanuploader.upload;

import android.support.annotation.NonNull;

import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;

final class UploadSubscriber extends Subscriber<QiNiuUploadResponse> {
    @NonNull private final UploadCallback callback;
    /**
     * Created on the first response, so it stays null if the stream completes without emitting,
     * and onSuccess then receives null.
     */
    private ArrayList<QiNiuUploadResponse> responses;

    interface UploadCallback {
        void onPartSuccess(QiNiuUploadResponse response);

        void onSuccess(ArrayList<QiNiuUploadResponse> responses);

        void onFailure(int errorCode);
    }

    public UploadSubscriber(UploadCallback callback) {
        this.callback = callback;
    }

    @Override public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
        onResponse(qiNiuUploadResponse);
    }

    public void onResponse(QiNiuUploadResponse response) {
        if (responses == null) {
            responses = new ArrayList<>();
        }

        responses.add(response);
        callback.onPartSuccess(response);
    }

    @Override public void onCompleted() {
        callback.onSuccess(responses);
    }

    /**
     * An ApiException keeps its own code. Unknown host maps to -1003, socket timeout to -1001,
     * connection failure to -1004 and a missing file to -1008. Anything else maps to -1013.
     */
    @Override public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode = -1013;
        if (e instanceof ApiException) {
            errorCode = ((ApiException) e).getCode();
        } else if (e instanceof UnknownHostException) {
            errorCode = -1003;
        } else if (e instanceof SocketTimeoutException) {
            errorCode = -1001;
        } else if (e instanceof ConnectException) {
            errorCode = -1004;
        } else if (e instanceof FileNotFoundException) {
            errorCode = -1008;
        }
        callback.onFailure(errorCode);

    }
}
