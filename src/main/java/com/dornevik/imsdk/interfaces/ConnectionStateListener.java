/*
 * Callback that receives the long connection's state as one boolean.
 */
package com.dornevik.imsdk.interfaces;

/**
 * 更新长连接的状态
 */
public interface ConnectionStateListener {
    void onStateChanged(boolean state);
}
