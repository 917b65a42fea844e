package com.youzan.metroplex.base;

import com.youzan.metroplex.RequestParams;

/**
 * Only onSuccess must be implemented; the other hooks are empty by default.
 */
public abstract class ResultCallback<T>  {

    /**
     * Fires when the request is started, override to handle in your own code
     */
    public void onStart() {}

    /**
     * Fires when the request is received, override to handle in your own code
     * @param requestParams
     */
    public void onRequest(RequestParams requestParams){}

    /**
     * Optional hook for response headers; the default does nothing.
     */
    public void onHeaders(Headers headers){}

    /**
     * Fires when the request is finished, override to handle in your own code
     * @param data the response data
     * @param statusCode the status code
     */
    public abstract void onSuccess(T data,int statusCode);


}
