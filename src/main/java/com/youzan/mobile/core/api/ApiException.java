package com.youzan.mobile.core.api;

/**
 * The error an ApiCallback receives, under the name some callbacks use; the same as ApiError.
 */
public class ApiException extends ApiError {
}
