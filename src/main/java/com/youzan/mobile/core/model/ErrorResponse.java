package com.youzan.mobile.core.model;

/**
 * The {@code error_response} object of a reply (code, msg); the same as core.request.ErrorResponse.
 */
public class ErrorResponse extends com.youzan.mobile.core.request.ErrorResponse {
}
