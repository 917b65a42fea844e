package com.youzan.mobile.core.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youzan.metroplex.JsonData;
import com.youzan.metroplex.Metroplex;
import com.youzan.metroplex.RequestParams;
import com.youzan.metroplex.Status;
import com.youzan.metroplex.base.RequestErrorCallback;
import com.youzan.metroplex.base.ResponseFilter;
import com.youzan.metroplex.base.ResponseHandler;

import java.io.File;

/**
 * Consolidated interface to launch api request.
 * Url Can be fetched by simple {@link #fetchFile(RequestParams)}, or a
 * callback block with error handler{@link #request(Context, RequestParams, ErrorPolicy)} .
 * User must implement {@link #onRequestError(Context, ErrorResponse, boolean)} as a
 * common request result handler.
 */

public abstract class RequestLauncher {

    private String cachePath;
    private boolean cacheEnabled;

    // Fetch file request.
    public File fetchFile(RequestParams request) {
        // Runs synchronously; any failure, including a result that is not a File, is printed and
        // returns null.
        Metroplex metroplex = Metroplex.getInstance();
        metroplex.setDebug(cacheEnabled);
        try {
            return metroplex.execute(request).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // Launch request with basic json handler.
    public void request(final Context context,
                        RequestParams request,
                        final ErrorPolicy policy) {

        Metroplex metroplex = Metroplex.getInstance();
        // The error callback is set on the shared instance, replacing the one of any earlier call;
        // a request already queued keeps its own, so its error reaches its own context and policy.
        metroplex.setRequestErrorCallback(new RequestErrorCallback() {
            @Override
            public void onError(RequestParams request, Status s) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setCode(s.getCode());
                errorResponse.setMsg(s.getMessage());

                boolean suppress = false;
                if (null != policy) {
                    // A null policy never suppresses.
                    suppress = policy.shouldSuppress(errorResponse);
                }

                onRequestError(context, errorResponse, suppress);
            }
        });

        // policy is also the result callback, since ErrorPolicy extends FileResultCallback.
        metroplex.enqueue(request, policy);
    }

    // Launch request with custom json handler.
    protected void requestWithCallback(Context context,
                                       RequestParams request,
                                       ApiCallback callback) {
        // The application context is passed on, so callbacks and the cache directory do not depend
        // on the caller's Activity.
        doRequest(context.getApplicationContext(), request, false, callback);
    }

    // Launch request with custom json handler and cache.
    protected void doRequest(final Context context,
                             RequestParams request,
                             boolean dump,
                             final ApiCallback callback) {

        Metroplex metroplex = Metroplex.getInstance();
        metroplex.addInterceptor(new ResponseFilter<JsonData>() {
            @Override
            public boolean accept(JsonData jsonData) {
                JsonObject obj = jsonData.getBody();
                // This marks a response as an error when it has error_response or a nonzero code;
                // a non-numeric code throws here.
                return obj.has("error_response")
                        || (obj.has("code") && obj.get("code").getAsInt() != 0);
            }
        });

        ResponseHandler<JsonData> globalErrorHandler = new ResponseHandler<JsonData>() {
            @Override
            public void handle(JsonData jsonData) {
                JsonObject obj = jsonData.getBody();
                // A response flagged only by a nonzero code has no error_response, so the error is
                // read from the top-level code and msg.
                ErrorResponse errorResponse = new Gson().fromJson(obj.get("error_response"), ErrorResponse.class);
                if (null == errorResponse) {
                    errorResponse = new Gson().fromJson(obj, ErrorResponse.class);
                }

                boolean suppress = false;
                if (null != callback) {
                    suppress = callback.shouldSuppress(errorResponse);
                }

                onRequestError(context, errorResponse, suppress);
            }
        };

        RequestErrorCallback requestErrorCallback = new RequestErrorCallback() {
            @Override
            public void onError(RequestParams request, Status s) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setCode(s.getCode());
                errorResponse.setMsg(s.getMessage());

                boolean suppress = false;
                if (null != callback) {
                    suppress = callback.shouldSuppress(errorResponse);
                }

                onRequestError(context, errorResponse, suppress);
            }
        };

        cachePath = context.getCacheDir().getAbsolutePath();
        // The size argument is 32 * 1024 = 32768.
        metroplex.configure(cachePath, 32 * 1024L);
        metroplex.enqueueWithCache(request, callback, globalErrorHandler, requestErrorCallback, dump);

        // Runs right after enqueueing, before any response arrives.
        onRequestFinished(context);
    }

    /**
     * Implement for common error handling.
     * Error will be suppressed if {@link ErrorPolicy#shouldSuppress(ErrorResponse)}
     * return true when policy is not null.
     *
     * @param context        context
     * @param errorResponse  basic error info
     * @param shouldSuppress whether error should be suppressed
     */
    protected abstract void onRequestError(Context context, ErrorResponse errorResponse, boolean shouldSuppress);

    /**
     * Called after request is put into async request queue.
     *
     * @param context Request context
     */
    protected abstract void onRequestFinished(Context context);
}
