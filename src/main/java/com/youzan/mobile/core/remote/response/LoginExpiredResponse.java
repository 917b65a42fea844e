/*
 * Empty event object that ApiErrorTransformer posts on the event bus.
 */
package com.youzan.mobile.core.remote.response;

/**
 * @description: Api返回格式LoginExpiredResponse
 */
public class LoginExpiredResponse extends AbstractResponse {

    public LoginExpiredResponse() {

    }

}
