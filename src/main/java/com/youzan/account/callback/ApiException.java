package com.youzan.account.callback;

import com.youzan.mobile.remote.response.ResponseException;

/**
 * api calling exception define
 */
public class ApiException extends RuntimeException {

    private int code;

    public ApiException() {
    }

    public ApiException(ResponseException response) {
        this(response.getMessage(), response.code);
    }

    /**
     * 通过异常报错信息和服务端定义的错误码创建
     * @param errorMessage 错误信息
     * @param code 错误码， 参见服务端错误码定义
     */
    public ApiException(String errorMessage, int code) {
        super(errorMessage);
        this.code = code;
    }

    /**
     * 获取服务端执行异常Code
     * @return 服务端异常Code
     */
    public int getCode() {
        return code;
    }
}
