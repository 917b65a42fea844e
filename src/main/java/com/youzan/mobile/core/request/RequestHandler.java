package com.youzan.mobile.core.request;

import android.content.Context;

import com.youzan.metroplex.RequestParams;

/**
 * The app's request launcher under the names its handlers call: JSON requests answered through an
 * ApiCallback, file requests through an ErrorPolicy; every failure reaches onError, and each
 * request queued starts the background task.
 */
public abstract class RequestHandler extends RequestLauncher {

    public void sendRequest(Context context, RequestParams params, ApiCallback callback) {
        prepare(params, callback);
        requestWithCallback(context, params, callback);
    }

    public void sendRequest(Context context, RequestParams params, boolean dump, ApiCallback callback) {
        prepare(params, callback);
        doRequest(context.getApplicationContext(), params, dump, callback);
    }

    public void request(Context context, RequestParams params, ApiCallback callback) {
        prepare(params, callback);
        requestWithCallback(context, params, callback);
    }

    public void executeRequest(Context context, RequestParams params, boolean dump, ApiCallback callback) {
        prepare(params, callback);
        doRequest(context.getApplicationContext(), params, dump, callback);
    }

    public void execute(Context context, RequestParams params, ApiCallback callback) {
        prepare(params, callback);
        requestWithCallback(context, params, callback);
    }

    private static void prepare(RequestParams params, ApiCallback callback) {
        if (callback != null) {
            callback.onPrepare(params);
            callback.onBeforeRequest(params);
        }
    }

    /** A file request: the file reaches the policy's callback, with download progress. */
    public void execute(Context context, RequestParams params, ErrorPolicy policy) {
        request(context, params, policy);
    }

    @Override
    protected void onRequestError(Context context, ErrorResponse errorResponse, boolean shouldSuppress) {
        onError(context, errorResponse == null ? null : RequestError.from(errorResponse), shouldSuppress);
    }

    @Override
    protected void onRequestFinished(Context context) {
        startBackgroundTask(context);
    }

    public abstract void onError(Context context, RequestError error, boolean noErrorToast);

    public abstract void startBackgroundTask(Context context);
}
