package com.youzan.mobile.core.remote;

/**
 * The error a core.remote.ApiCallback receives; the same as core.api.ApiError.
 */
public class ApiError extends com.youzan.mobile.core.api.ApiError {
}
