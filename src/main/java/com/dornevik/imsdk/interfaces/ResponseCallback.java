package com.dornevik.imsdk.interfaces;

import com.dornevik.imdb.model.error.ResultModel;

/**
 * 请求消息回调函数
 *
 * @param <T> 服务器返回结果的类型
 */
public abstract class ResponseCallback<T> {
    /**
     * 请求失败时调用的方法
     *
     * @param error 错误信息
     */
    public abstract void onError(ResultModel error);

    /**
     * 请求成功时调用的方法
     *
     * @param result 消息返回给业务方的结果
     */
    public abstract void onSuccess(T result);

    /**
     * 请求被分配ID之后被回调，开发者如果不需要ID直接使用父类的默认实现即可
     *
     * @param requestId 请求分配的ID
     */
    public void onRequestIdAssigned(String requestId) {

    }
}
