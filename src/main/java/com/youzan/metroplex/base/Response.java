/*
 * Holds one request's result: status code, raw data of type K, headers, originating parameters,
 * URL and elapsed time, plus a body of type T that subclasses derive from the raw data.
 */
package com.youzan.metroplex.base;

import com.youzan.metroplex.RequestParams;

public abstract class Response<K,T> {

    private int statusCode;
    private K data;
    private Headers headers;
    private RequestParams request;
    private String url;
    private long elapsedTime;
    private T body;

    /**
     *
     * @param statusCode 设置请求状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     *
     * @param data 设置响应数据
     */
    public void setData(K data) {
        // Data is assigned before parseBody runs, so parseBody can read getData(); body changes
        // only here, so it tracks the latest data.
        this.data = data;
        this.body = parseBody();
    }


    /**
     *
     * @param headers 响应的header
     */
    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setRequest(RequestParams request) {
        this.request = request;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Invoked by setData after the new data is stored; if it throws, data keeps the new value
     * while body keeps the old one.
     */
    public abstract T parseBody() ;

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     *
     * @return int 状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     *
     * @return K type 返回数据
     */
    public K getData() {
        return data;
    }

    /**
     *
     * @return Headers header
     */
    public Headers getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public RequestParams getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }
}
