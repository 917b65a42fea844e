package com.youzan.mobile.remote.response;

/**
 * Envelope of the account/config replies: the same code/msg/error_response base as the app's
 * responses.
 */
public class BaseResponse extends com.youzan.mobile.core.remote.BaseResponse {
}
