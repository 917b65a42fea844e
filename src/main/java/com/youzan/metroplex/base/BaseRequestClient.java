package com.youzan.metroplex.base;

import com.youzan.metroplex.FileResponse;
import com.youzan.metroplex.RequestParams;

import java.io.IOException;

/**
 * Base for request clients. Cancel and pause are plain flags; subclasses decide when to check
 * them.
 */
public abstract class BaseRequestClient<T extends Response> {

    private String tag;
    private String url;
    private boolean trackingCalls = false;
    private boolean paused = false;
    private long startTime = 0L;
    private long endTime = 0L;
    private long timeout = 0L;
    private long limit = 0L;
    private ResponseFilter filter;
    private ResponseHandler responseHandler;
    private RequestErrorCallback requestErrorCallback;
    private ResultCallback resultCallback;



    /**
     *
     * @param requestParams 请求参数 RequestParams
     * @param resultCallback 设置结果回调 ResultCallback
     */
    public abstract void request(RequestParams requestParams,ResultCallback resultCallback);

    /**
     *
     * @param requestParams 请求参数 RequestParams
     * @param resultCallback ResultCallback
     * @param responseHandler ResponseHandler
     * @param requestErrorCallback RequestErrorCallback
     * @param isProgressive boolean
     */
    public abstract void requestWithHandlers(
            RequestParams requestParams,ResultCallback resultCallback,
            ResponseHandler responseHandler,
            RequestErrorCallback requestErrorCallback,
            boolean isProgressive);

    public abstract FileResponse execute(RequestParams request) throws IOException;

    /**
     * The limit is in units of 1024 bytes; getLimitBytes converts it.
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }



    /**
     *
     * @param filter ResponseFilter
     */
    public void setFilter(ResponseFilter filter){
        this.filter = filter;
    }

    /**
     * Does nothing when no handler is set or the response is null.
     */
    public void dispatchResponse(T response) {
        if (responseHandler != null && response != null) {
            responseHandler.handle(response);
        }
    }

    /**
     * With no filter set, or a null response, this returns false, so every response is rejected
     * rather than accepted.
     */
    public boolean passesFilter(T response) {
        if (filter != null && response != null) {
            return filter.accept(response);
        }

        return false;
    }
    /**
     *
     * @return long start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     *
     * @return long end time
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     *
     * @return long timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     *
     * @return string url of current request
     */
    public String getUrl() {
        return url;
    }

    /**
     *
     * @return 当前请求的Tag
     */
    public String getTag() {
        return tag;
    }

    /**
     *
     * @return long 请求限制
     */
    public long getLimit() {
        return limit;
    }

    /**
     *
     * @return request call back
     */
    public RequestErrorCallback getRequestErrorCallback() {
        return requestErrorCallback;
    }

    /**
     *
     * @return ResultCallback
     */
    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     *
     * @param requestErrorCallback RequestErrorCallback
     */
    public void setRequestErrorCallback(RequestErrorCallback requestErrorCallback) {
        this.requestErrorCallback = requestErrorCallback;
    }

    /**
     *
     * @param resultCallback ResultCallback
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     *
     * @return 请求限制 byte
     */
    public long getLimitBytes() {
        // Multiplies by 1024 in long arithmetic, e.g. a limit of 5 gives 5120.
        return limit * 1024L;
    }


    /**
     *
     * @param tag 设置当前请求的Tag
     */
    public void setTag(String tag){
        this.tag = tag;
    }

    /**
     *
     * @param trackingCalls whether running calls are recorded
     */
    public void setTrackingCalls(boolean trackingCalls) {
        this.trackingCalls = trackingCalls;
    }

    /**
     *
     * @return 请求标记
     */
    public boolean isTrackingCalls() {
        return trackingCalls;
    }

    /**
     *
     * @param paused 暂停当前请求
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }


    /**
     * 将当前response数据结果传递给数据提供者
     * @param response
     * @param dataProvider
     */
    public void dispatchTo(T response,ResponseHandler dataProvider){
        // Unlike dispatchResponse, this ignores the stored handler and uses the one passed in;
        // nulls are skipped.
        if (dataProvider != null && response != null){
            dataProvider.handle(response);
        }
    }

}
