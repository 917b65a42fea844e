/*
 * Sends HTTP requests through one shared OkHttp client in three ways: a blocking file download, an
 * asynchronous download with progress, and asynchronous JSON requests with an optional disk cache.
 * JSON requests are routed by method to CacheDispatcher or SyncDispatcher. Each dispatcher may
 * answer from cache and stop; otherwise it builds a request for enqueueCall, whose completion runs
 * handleHttpResponse. That method checks the status, an empty body and the filter, then parses
 * JSON along the request's path segments and may cache the result. The send helpers post to the
 * main-thread handler when shouldCacheRequest() is true, otherwise they run on the OkHttp thread,
 * and they end with callback.onStart().
 */
package com.youzan.metroplex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.youzan.metroplex.base.BaseRequestClient;
import com.youzan.metroplex.base.Headers;
import com.youzan.metroplex.base.RequestErrorCallback;
import com.youzan.metroplex.base.ResponseHandler;
import com.youzan.metroplex.base.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestClient extends BaseRequestClient<JsonData> {

    @Override
    public FileResponse execute(final RequestParams params) throws IOException {
        // Throws IllegalArgumentException when params is null or its built URL is empty.
        validateRequestUrl(params);
        RequestFactory factory = new RequestFactory();
        Request request = factory.buildPlainRequest(params);
        // Runs on the calling thread, and an IOException from the call reaches the caller. The
        // body is neither read nor closed here; the returned FileResponse owns it and reads it
        // through getFile.
        Response response = getHttpClient().newCall(request).execute();

        FileResponse entity = new FileResponse();
        entity.setRequest(params);
        entity.setData(response.body().source());
        // The value stored here is the body's content length, which OkHttp reports as -1 when
        // unknown.
        entity.setElapsedTime(response.body().contentLength());
        entity.setStatusCode(response.code());
        entity.setHeaders(Headers.of(response.headers().toMultimap()));
        return entity;
    }

    @Override
    public void request(final RequestParams params, final ResultCallback callback) {
        validateRequestUrl(params);
        RequestFactory factory = new RequestFactory();
        final Request request = factory.buildPlainRequest(params);
        // The error callback set when the download is queued is the one its failure reaches, so a
        // callback set for a later request does not take this one's error.
        final RequestErrorCallback errorCallback = getRequestErrorCallback();
        // onRequest fires before the type check below, so a callback of the wrong type still
        // receives it before the exception is thrown.
        callback.onRequest(params);

        // newBuilder shares the pool and settings of the shared client. The progress interceptor
        // is therefore added only to this call's client, and the shared client is left unchanged.
        OkHttpClient.Builder builder = getHttpClient().newBuilder();
        if (!(callback instanceof FileResultCallback)) {
            throw new IllegalArgumentException("you must use FileResultCallback to download file");
        }
        // As a network interceptor, it wraps the body that saveToFile later reads, so progress is
        // reported to the callback while the file is being written.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), (FileResultCallback) callback, mainHandler))
                        .build();
            }
        });
        Call call = builder.build().newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                sendFailedStringCallback(params, exception, callback, errorCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked: whatever body arrives is saved and then reported
                // as success along with its code.
                File file = Utils.saveToFile(params.getCacheTag(), response.body().source());

                if (response.headers() != null) {
                    Headers headers = Headers.of(response.headers().toMultimap());
                    callback.onHeaders(headers);
                }

                sendSuccessResultCallback(file, response.code(), params, callback);
                // The body is closed only after saveToFile has consumed it and the success
                // callback has been sent or posted.
                response.body().close();
            }
        });

    }

    @Override
    public void requestWithHandlers(RequestParams params, ResultCallback callback, ResponseHandler dispatcher, RequestErrorCallback errorCallback, boolean cache) {
        // The disk cache is created lazily here. Until a tag and a positive limit are configured,
        // diskCache stays null and every cache lookup misses.
        initCache();
        String method = params.getMethod();
        // Any method string outside these five, including null, is only logged, and the callback
        // receives nothing.
        if ("POST".equals(method) || "UPLOAD".equals(method) || "PUT".equals(method) || "DELETE".equals(method)) {
            cacheDispatcher.dispatchWithCache(params, callback, dispatcher, errorCallback, cache);
        } else if ("GET".equals(method)) {
            syncDispatcher.dispatch(params, callback, dispatcher, errorCallback, cache);
        } else {
            Logger.error("method:" + method + " is not handler in async request.");
        }
    }

    /**
     * Static, so every instance shares it. It is built once from the timeouts of whichever
     * instance calls getHttpClient first; settings changed later have no effect on it.
     */
    private static OkHttpClient httpClient;
    /**
     * Null until initCache sees a non-empty tag and a positive limit; it is created at most once
     * per instance.
     */
    private DiskCache diskCache;
    private CacheDispatcher cacheDispatcher = new CacheDispatcher();
    private SyncDispatcher syncDispatcher = new SyncDispatcher();
    /**
     * Keyed by RequestParams, so tracking a second call under equal params replaces the first
     * entry. It is created lazily and accessed only in synchronized methods.
     */
    private Map<RequestParams, Call> runningCalls;
    /**
     * Bound to the main looper. Results and errors are posted here when the request's
     * shouldCacheRequest() is true.
     */
    private Handler mainHandler;

    public OkHttpRequestClient() {
        // Enables trackCall and untrackCall, which record running calls only while isTrackingCalls()
        // is true.
        setTrackingCalls(true);
        setPaused(true);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void initCache() {
        if (diskCache == null && !TextUtils.isEmpty(getTag()) && getLimit() > 0) {
            // For example, tag "cacheRoot" gives the directory "cacheRoot/metroplex_cache" where
            // the separator is "/".
            String directory = getTag() + File.separator + "metroplex_cache";
            diskCache = new DiskCache(directory, getLimitBytes());
        }
    }

    /**
     * 构建请求错误
     *
     * @param exception 异常
     * @return Status
     */
    private Status buildErrorResponse(Exception exception) {
        Status status = new Status();
        // A null exception has no message to copy, so this branch sets both code and message and
        // returns early. The other branches are -11 for JSON parsing, -10 for a socket timeout and
        // -13 for anything else.
        if (exception == null) {
            status.setMessage("unknow error");
            status.setCode(-15);
            return status;
        } else if (exception instanceof JsonParseException) {
            status.setCode(-11);
        } else if (exception instanceof SocketTimeoutException) {
            status.setCode(-10);
        } else {
            status.setCode(-13);
        }
        // The message comes from the exception and may itself be null.
        status.setMessage(exception.getMessage());
        return status;
    }

    /**
     * 解析json data
     *
     * @param requestParams 请求参数
     * @param json          json数据
     * @param typeOfT       解析类型
     * @return 用户的数据
     */
    private Object parseJson(RequestParams requestParams, JsonObject json, Type typeOfT) throws Exception {
        Object o = null;
        Gson gson = new Gson();
        // Input that is null, JSON null or not an object yields null. Callers treat null as an
        // empty result, and a cached body that yields null is not delivered.
        if (json != null && !json.isJsonNull() && json.isJsonObject()) {
            // Segments select a nested value. For example, ["data","items"] on
            // {"data":{"items":[1,2]}} parses [1,2] as typeOfT; with no segments, the whole object
            // is parsed.
            if (requestParams.getPathSegments() != null && requestParams.getPathSegments().length != 0) {
                String[] segments = requestParams.getPathSegments();

                int size = segments.length;
                JsonElement element = null;
                JsonObject tempJson = json;
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        element = tempJson.get(segments[0]);
                        o = element;
                    } else {
                        // 不是Json对象，终止查找
                        if (!element.isJsonObject()) {
                            // The walk stops at a non-object value, and that value is what gets
                            // parsed. For example, ["data","items"] on {"data":5} parses 5.
                            break;
                        }
                        tempJson = element.getAsJsonObject();
                        element = tempJson.get(segments[i]);
                        o = element;
                    }
                }
                // If a key is missing, the element is null, and Gson returns null for a null
                // element.
                return gson.fromJson(element, typeOfT);

            } else {
                o = gson.fromJson(json, typeOfT);
            }
        }
        return o;
    }

    /**
     * 发送请求到服务器
     */
    private void enqueueCall(final ResultCallback callback, final ResponseHandler dispatcher, final RequestErrorCallback errorCallback, final RequestParams params, Request request, final boolean cache) {
        if (callback == null) {
            // Without a callback the request is never sent.
            return;
        }
        Call call = getHttpClient().newCall(request);
        // The call is tracked before it is enqueued and untracked first in both completion paths.
        // While tracking is on, runningCalls therefore holds only calls that have not yet
        // completed.
        trackCall(params, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                untrackCall(params);
                sendFailedStringCallback(params, exception, callback, errorCallback);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                untrackCall(params);
                handleHttpResponse(params, response, callback, dispatcher, errorCallback, cache);
            }
        });
    }

    private void enqueueSimple(final ResultCallback callback, final RequestParams params, Request request, final boolean cache) {
        // Passing null for both the handler and the error callback means business errors go to
        // dispatchResponse, and failures fall back to the client-wide error callback.
        enqueueCall(callback, null, null, params, request, cache);
    }

    private void saveToCache(JsonData jsonData) {
        if (diskCache != null) {
            try {
                // The write failure is only printed. By this point handleJsonResponse has already
                // delivered the result, so the delivery is unaffected.
                diskCache.put(jsonData);
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }


    /**
     * 缓存请求响应
     *
     * @param callback      响应回调
     * @param cacheResponse 缓存请求数据
     * @param params        请求参数
     */
    private void sendCachedResponse(final RequestParams params, CacheResponse cacheResponse, final ResultCallback callback) {
        if (callback != null) {
            Logger.debug("[CACHE] Response:" + cacheResponse.getData());
            if (cacheResponse.getHeaders() != null) {
                callback.onHeaders(cacheResponse.getHeaders());
            }

            // A callback that is not a TypeCapture receives only the headers from a cached entry.
            if (callback instanceof TypeCapture) {
                TypeCapture capture = (TypeCapture) callback;
                if (capture.type == String.class) {
                    // Status -99 marks a result served from cache. String callbacks get the raw
                    // cached text even when path segments are set.
                    sendSuccessResultCallback(cacheResponse.getData(), -99, params, capture);
                } else {
                    Object o = null;
                    try {
                        o = parseJson(params, cacheResponse.getBody(), capture.type);
                    } catch (Exception e) {
                        Logger.error("Json cache data format error.");
                    }
                    // A cached body that fails to parse, or parses to null, is skipped silently,
                    // and the dispatcher then goes on to the network.
                    if (o != null) {
                        sendSuccessResultCallback(o, -99, params, capture);
                    }
                }

            }

        }
    }

    /**
     * Repeats the decision made in sendCachedResponse, parsing the cached body a second time, so
     * it returns true exactly when that method delivered a success. Dispatchers stop only in that
     * case.
     */
    private boolean isCacheDeliverable(RequestParams params, CacheResponse cacheResponse, ResultCallback callback) {
        if (!(callback instanceof TypeCapture)) {
            return false;
        }
        Type type = ((TypeCapture) callback).type;
        if (type == String.class) {
            return true;
        }
        try {
            return parseJson(params, cacheResponse.getBody(), type) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 所有的json格式请求响应处理
     */
    private void handleJsonResponse(final RequestParams params, JsonData entity, final ResultCallback callback, final RequestErrorCallback errorCallback, boolean cache) {
        // A callback that is not a TypeCapture gets neither a result nor an error from this
        // method.
        if (callback instanceof TypeCapture) {
            TypeCapture capture = (TypeCapture) callback;

            Object parsedObject = null;
            // 用户直接想要原始数据
            if (capture.type == String.class && (params.getPathSegments() == null || params.getPathSegments().length == 0)) {
                sendSuccessResultCallback(entity.getData(), entity.getStatusCode(), params, capture);
            } else {
                // A null body means the text did not parse as a JSON object, which is reported as
                // error -11 like a parse exception.
                if (entity.getBody() == null) {
                    Logger.error("Parse to JsonObject error.");
                    sendJsonErrorResponseCallback(entity.getStatusCode(), params, callback, errorCallback);
                    return;
                }
                try {
                    parsedObject = parseJson(params, entity.getBody(), capture.type);
                } catch (Exception e) {
                    Logger.error("Json data format error.");
                    sendJsonErrorResponseCallback(entity.getStatusCode(), params, callback, errorCallback);
                    return;
                }
                // 解析json成功
                if (parsedObject == null) {
                    Logger.error("Result is empty.");
                    // A parse that succeeds but yields null is reported as error -14, not as
                    // success.
                    sendEmptyResultCallback(entity.getStatusCode(), params, capture, errorCallback);
                } else {
                    sendSuccessResultCallback(parsedObject, entity.getStatusCode(), params, capture);
                    // Only entries that parsed to a non-null value are cached, so later cache
                    // reads for the same type are likely to parse.
                    if (cache) {
                        saveToCache(entity);
                    }
                }
            }

        }
    }

    /**
     * 跟踪运行请求
     *
     * @param params
     * @param call
     */
    private synchronized void trackCall(RequestParams params, Call call) {
        // Synchronized with untrackCall because untracking runs on OkHttp callback threads while
        // new calls are tracked from the caller's thread.
        if (isTrackingCalls()) {
            if (runningCalls == null) {
                runningCalls = new HashMap<>();
            }
            runningCalls.put(params, call);
        }
    }

    private void handleHttpResponse(final RequestParams params, Response response, final ResultCallback callback, final ResponseHandler handler, final RequestErrorCallback errorCallback, boolean cache) {
        try {
            //获取服务器返回的json对象
            String stringData = response.body().string();
            Logger.debug("[HTTP] Response:" + stringData);
            JsonData entity = new JsonData();
            entity.setData(stringData);
            entity.setStatusCode(response.code());
            entity.setElapsedTime(response.body().contentLength());
            entity.setRequest(params);
            entity.setUrl(response.request().url().toString());
            Headers headers = Headers.of(response.headers().toMultimap());
            entity.setHeaders(headers);
            // Headers reach the callback on the OkHttp thread before any branch below runs, even
            // when results are later posted to the main thread.
            callback.onHeaders(headers);

            // Codes below 200 or from 400 up count as failures; only the others go on to body
            // handling.
            if (response.code() < 200 || response.code() >= 400) {
                // For example, a 404 response goes here with httpStatus 404 and the reason phrase
                // as its message, and its body is never parsed.
                sendFailedResponseCallback(params, response, callback, errorCallback);
            } else if (entity.getBody() == null || entity.getBody().isJsonNull()) {
                sendEmptyResultCallback(entity.getStatusCode(), params, callback, errorCallback);
            } else if (!passesFilter(entity)) {
                // 过滤器检查
                handleJsonResponse(params, entity, callback, errorCallback, cache);
            } else {
                // An entity for which passesFilter returns true is sent to the business-error
                // handler instead of being parsed. Whether to post to the main thread again
                // follows shouldCacheRequest().
                sendErrorResponseCallback(entity, callback, handler, params.shouldCacheRequest());
            }

        } catch (IOException exception) {
            // An IOException while reading the body takes the same path as a network failure, so
            // it yields -10 for a socket timeout and -13 otherwise.
            sendFailedStringCallback(params, exception, callback, errorCallback);
        }
    }

    private synchronized void untrackCall(RequestParams params) {
        if (isTrackingCalls() && runningCalls != null && runningCalls.containsKey(params)) {
            runningCalls.remove(params);
        }
    }

    private CacheResponse getCachedResponse(RequestParams params) {
        // Returns null when no disk cache is configured, so the dispatchers fall through to the
        // network.
        return diskCache == null ? null : diskCache.getResponse(params);
    }

    /**
     * Checks only the base URL, whereas validateRequestUrl checks the full built URL. The JSON
     * dispatchers use this check, and the downloads use the other.
     */
    private void validateRequest(RequestParams params) {
        if (params == null) {
            throw new IllegalArgumentException("request api is null");
        }
        if (TextUtils.isEmpty(params.getBaseUrl())) {
            throw new IllegalArgumentException("request host is empty");
        }
    }

    private void validateRequestUrl(RequestParams params) {
        if (params == null) {
            throw new IllegalArgumentException("request api is null");
        }
        if (TextUtils.isEmpty(params.buildUrl())) {
            throw new IllegalArgumentException("request host is empty");
        }
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The timeouts are in seconds, and a value of zero or less leaves OkHttp's default in
            // place. The start time sets the connect timeout, the end time sets the write timeout,
            // and the timeout sets the read timeout.
            if (getStartTime() > 0) {
                builder.connectTimeout(getStartTime(), TimeUnit.SECONDS);
            }
            if (getEndTime() > 0) {
                builder.writeTimeout(getEndTime(), TimeUnit.SECONDS);
            }
            if (getTimeout() > 0) {
                builder.readTimeout(getTimeout(), TimeUnit.SECONDS);
            }
            builder.addInterceptor(new UserAgentInterceptor());
            httpClient = com.youzan.mobile.remote.HostOverride.apply(builder).build();
        }
        return httpClient;
    }

    /**
     * 请求响应错误处理
     *
     * @param params        请求的参数
     * @param callback      响应回调
     * @param errorCallback 错误回调
     * @param status        错误详情
     */
    private void requestErrorCallback(final RequestParams params, final Status status, final ResultCallback callback, final RequestErrorCallback errorCallback) {

        // The per-request error callback wins. Otherwise the client-wide one is read when the
        // error is delivered, and if neither is set, only onStart is called.
        if (params.shouldCacheRequest()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        errorCallback.onError(params, status);
                    } else {
                        if (getRequestErrorCallback() != null) {
                            getRequestErrorCallback().onError(params, status);
                        }
                    }
                    callback.onStart();
                }
            });
        } else {
            if (errorCallback != null) {
                errorCallback.onError(params, status);
            } else {
                if (getRequestErrorCallback() != null) {
                    getRequestErrorCallback().onError(params, status);
                }
            }
            callback.onStart();
        }
    }

    /**
     * 发送empty响应错误
     *
     * @param statusCode    http状态码
     * @param params        请求参数
     * @param callback      响应回调
     * @param errorCallback 错误响应回调
     */
    private void sendEmptyResultCallback(final int statusCode, final RequestParams params, ResultCallback callback, RequestErrorCallback errorCallback) {
        final Status status = new Status();
        status.setHttpStatus(statusCode);
        // Code -14 marks an empty result; the HTTP status is kept alongside it.
        status.setCode(-14);
        status.setMessage("result is null");

        requestErrorCallback(params, status, callback, errorCallback);
    }

    /**
     * 发送Business层Code错误
     *
     * @param handler    响应分发
     * @param entity     响应信息
     * @param callback   响应结果
     * @param shouldSend 是否在主线程回调
     */
    private void sendErrorResponseCallback(final JsonData entity, final ResultCallback callback, final ResponseHandler handler, boolean shouldSend) {
        // The flag comes from shouldCacheRequest(). A given handler receives the entity through
        // dispatchTo; otherwise dispatchResponse handles it.
        if (shouldSend) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        dispatchTo(entity, handler);
                    } else {
                        dispatchResponse(entity);
                    }
                    callback.onStart();
                }
            });
        } else {
            if (handler != null) {
                dispatchTo(entity, handler);
            } else {
                dispatchResponse(entity);
            }
            callback.onStart();
        }
    }

    /**
     * 网络层错误
     */
    private void sendFailedResponseCallback(RequestParams params, Response response,
                                            final ResultCallback callback,
                                            RequestErrorCallback errorCallback) {
        final Status status = new Status();
        // The result code is left unset.
        status.setHttpStatus(response.code());
        // The message is the HTTP reason phrase from the status line, which may be empty.
        status.setMessage(response.message());
        requestErrorCallback(params, status, callback, errorCallback);
    }


    private void sendFailedStringCallback(RequestParams params, Exception exception,
                                          final ResultCallback callback) {
        // With a null error callback, the error falls back to the client-wide callback, if one is
        // set.
        sendFailedStringCallback(params, exception, callback, null);
    }

    /**
     * 网络请求错误
     */
    private void sendFailedStringCallback(final RequestParams params, final Exception exception,
                                          final ResultCallback callback,
                                          final RequestErrorCallback errorCallback) {
        // The stack trace is printed only in debug mode; the status is built either way.
        if (Metroplex.debug) {
            exception.printStackTrace();
        }

        if (params.shouldCacheRequest()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // In the posted branch, the status is built on the main thread just before
                    // delivery.
                    Status status = buildErrorResponse(exception);
                    if (errorCallback != null) {
                        errorCallback.onError(params, status);
                    } else {
                        if (getRequestErrorCallback() != null) {
                            getRequestErrorCallback().onError(params, status);
                        }
                    }
                    callback.onStart();
                }
            });
        } else {
            Status status = buildErrorResponse(exception);
            if (errorCallback != null) {
                errorCallback.onError(params, status);
            } else {
                if (getRequestErrorCallback() != null) {
                    getRequestErrorCallback().onError(params, status);
                }
            }
            callback.onStart();
        }

    }

    /**
     * Json解析错误
     *
     * @param statusCode http状态码
     * @param callback   响应回调
     */
    private void sendJsonErrorResponseCallback(int statusCode, RequestParams params, ResultCallback callback, RequestErrorCallback errorCallback) {
        Status status = new Status();
        status.setHttpStatus(statusCode);
        // Uses -11, the same code buildErrorResponse gives a JsonParseException, so both kinds of
        // JSON failure look alike to error callbacks.
        status.setCode(-11);
        status.setMessage("json format error.");
        requestErrorCallback(params, status, callback, errorCallback);
    }

    /**
     * 发送正常解析结果
     */
    private void sendSuccessResultCallback(final Object data, final int statusCode, final RequestParams params, final ResultCallback callback) {
        if (params.shouldCacheRequest()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onSuccess always comes before onStart, on the same thread.
                    callback.onSuccess(data, statusCode);
                    callback.onStart();
                }
            });
        } else {
            callback.onSuccess(data, statusCode);
            callback.onStart();
        }
    }

    final class CacheDispatcher {

        public void dispatchWithCache(final RequestParams params, final ResultCallback callback, final ResponseHandler responseHandler, final RequestErrorCallback errorCallback, final boolean cache) {
            validateRequest(params);
            // A cache lookup happens when caching is requested or when forceRefresh is set. A
            // cache hit skips onRequest entirely.
            if (cache || params.isForceRefresh()) {
                CacheResponse cacheResponse = getCachedResponse(params);
                if (cacheResponse != null) {
                    sendCachedResponse(params, cacheResponse, callback);
                    // A stale or unparsable cache entry does not stop the request. The callback
                    // may then get onSuccess twice: first from cache with -99, then from the
                    // network.
                    boolean freshCache = Utils.isFresh(cacheResponse.getTimestamp(), params.getMaxAge());
                    if (freshCache && isCacheDeliverable(params, cacheResponse, callback)) {
                        Logger.debug("Cache response:" + params.buildUrl());
                        return;
                    }
                } else {
                    callback.onRequest(params);
                }
            } else {
                callback.onRequest(params);
            }

            RequestFactory factory = new RequestFactory();
            Request request = factory.buildRequestWithBody(params);
            // enqueueCall is used only when both the handler and the error callback are given. If
            // either is missing, both are dropped.
            if (responseHandler == null || errorCallback == null) {
                enqueueSimple(callback, params, request, cache);
            } else {
                enqueueCall(callback, responseHandler, errorCallback, params, request, cache);
            }

        }

    }

    final class SyncDispatcher {

        public void dispatch(final RequestParams params, final ResultCallback callback,
                             final ResponseHandler dispatcher, final RequestErrorCallback errorCallback,
                             final boolean cache) {
            validateRequest(params);
            // Unlike CacheDispatcher, this one ignores forceRefresh. It also always passes the
            // handler and error callback through to enqueueCall, even if one of them is null.
            if (cache) {
                CacheResponse cacheResponse = getCachedResponse(params);
                if (cacheResponse != null) {
                    sendCachedResponse(params, cacheResponse, callback);
                    boolean freshCache = Utils.isFresh(cacheResponse.getTimestamp(), params.getMaxAge());
                    if (freshCache && isCacheDeliverable(params, cacheResponse, callback)) {
                        return;
                    }
                } else {
                    callback.onRequest(params);
                }
            } else {
                callback.onRequest(params);
            }
            RequestFactory factory = new RequestFactory();
            // Builds a GET request, whereas CacheDispatcher builds a request with a body.
            Request request = factory.buildGetRequest(params);
            enqueueCall(callback, dispatcher, errorCallback, params, request, cache);

        }
    }


    class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 使用UA
            Request.Builder builder = chain.request().newBuilder();
            // A non-empty getUrl() value is used as the User-Agent; otherwise Utils.getUserAgent()
            // supplies it. Because the shared client holds this interceptor, the value comes from
            // the instance that built that client.
            if (TextUtils.isEmpty(getUrl())) {
                builder.header("User-Agent", Utils.getUserAgent());
            } else {
                builder.header("User-Agent", getUrl());
            }
            return chain.proceed(builder.build());
        }
    }

}
