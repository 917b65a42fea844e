/*
 * Subscribes on the io scheduler, then moves results to the main thread before checking them. A
 * reply passes only when it holds no error_response and no non-zero code. Otherwise its msg and
 * code become an ErrorResponse, which the map throws.
 */
package com.youzan.mobile.remote.rx.transformer;

import com.google.gson.JsonObject;
import com.youzan.mobile.remote.response.ErrorResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * For services that answer a bare JSON object: io to main thread, and an {@code error_response}
 * or non-zero {@code code} raised as an ErrorResponse.
 */
public class JsonResponseTransformer implements Observable.Transformer<JsonObject, JsonObject> {

    @Override
    public Observable<JsonObject> call(Observable<JsonObject> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<JsonObject, JsonObject>() {
                    @Override
                    public JsonObject call(JsonObject json) {
                        // An error_response object takes priority over the top-level code.
                        JsonObject error = json.has("error_response") ? json.getAsJsonObject("error_response") : null;
                        // {"code":0} passes unchanged, while {"code":1001,"msg":"x"} is treated as
                        // an error with code 1001.
                        if (error == null && json.has("code") && json.get("code").getAsInt() != 0) {
                            error = json;
                        }
                        if (error != null) {
                            // A missing msg becomes "" and a missing code becomes -1.
                            String msg = error.has("msg") ? error.get("msg").getAsString() : "";
                            int code = error.has("code") ? error.get("code").getAsInt() : -1;
                            // The ErrorResponse travels as the cause; ErrorResponse.from finds it
                            // there, because it is a RemoteApiException, and rebuilds it with the
                            // same message and code.
                            throw new RuntimeException(new ErrorResponse(msg, code));
                        }
                        return json;
                    }
                });
    }
}
