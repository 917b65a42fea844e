/*
 * Callback that receives the id of a request whose wait timed out.
 */
package com.dornevik.imsdk.interfaces;

/**
 * 当请求超时后调用
 */
public interface TimeoutListener {
    void onTimeout(String requestId);
}
