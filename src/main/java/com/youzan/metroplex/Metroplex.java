package com.youzan.metroplex;

import com.youzan.metroplex.base.BaseRequestClient;
import com.youzan.metroplex.base.RequestErrorCallback;
import com.youzan.metroplex.base.ResponseFilter;
import com.youzan.metroplex.base.ResponseHandler;
import com.youzan.metroplex.base.ResultCallback;

import java.io.IOException;

/**
 * Entry point that forwards every request to a single OkHttpRequestClient created with the
 * singleton.
 */
public class Metroplex {

    /**
     * Static, so the flag is shared process-wide; OkHttpRequestClient reads it to decide whether
     * failed requests print their stack trace.
     */
    static boolean debug = false;

    private BaseRequestClient requestClient;

    /**
     * The holder class is initialised by the JVM on the first getInstance call, which makes
     * creation lazy and thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static Metroplex INSTANCE = new Metroplex();
    }

    private Metroplex() {
        requestClient = new OkHttpRequestClient();
    }

    public static Metroplex getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the request methods go through this null check; the configuration setters use the field
     * directly.
     */
    private BaseRequestClient getRequestClient() {
        if (requestClient == null) {
            throw new IllegalStateException("Request client is null.");
        }
        return requestClient;
    }

    /**
     * 添加请求拦截器
     *
     * @param filter 过滤器
     * @return Metroplex
     */
    public Metroplex addInterceptor(ResponseFilter filter) {
        requestClient.setFilter(filter);
        return this;
    }

    /**
     * 配置缓存disk目录，以及disk限额
     *
     * @param tag   磁盘目录
     * @param limit 磁盘限额
     * @return Metroplex
     */
    public Metroplex configure(String tag, long limit) {
        // The disk cache is created once, on the first enqueueWithCache call with a non-empty tag
        // and a positive limit, so configure must be called before that.
        requestClient.setLimit(limit);
        requestClient.setTag(tag);
        return this;
    }

    /**
     * 同步处理，主要处理下载文件
     *
     * @param params 请求参数
     * @return FileResponse
     */
    public FileResponse execute(RequestParams params) throws IOException {
        return getRequestClient().execute(params);
    }

    /**
     * 异步请求，用于下载文件
     *
     * @param params   请求参数
     * @param callback 接收响应
     */
    public void enqueue(RequestParams params, ResultCallback callback) {
        getRequestClient().request(params, callback);
    }


    /**
     * 请求带有缓存, 指定dispatcher 和 errorCallback
     *
     * @param params        请求参数
     * @param callback      接收响应
     * @param dispatcher    请求到响应分发
     * @param errorCallback 错误处理
     * @param cache         是否开启缓存
     */
    public void enqueueWithCache(RequestParams params, ResultCallback callback, ResponseHandler dispatcher, RequestErrorCallback errorCallback, boolean cache) {
        getRequestClient().requestWithHandlers(params, callback, dispatcher, errorCallback, cache);
    }

    /**
     * 配置日志
     *
     * @param debug debug模式
     */
    public void setDebug(boolean debug) {
        // Writes the static field, so it applies to every client rather than to this instance
        // only.
        Metroplex.debug = debug;
    }

    /**
     * @param errorCallback 错误处理回调
     * @return Metroplex
     * @deprecated 自定义错误处理回调
     */
    @Deprecated
    public Metroplex setRequestErrorCallback(RequestErrorCallback errorCallback) {
        requestClient.setRequestErrorCallback(errorCallback);
        return this;
    }

}
