/*
 * Contract for starting and stopping an object's event subscriptions.
 */
package com.youzan.mobile.core.mvp;

/**
 * 生命周期
 */

public interface Lifecycle {

    void subscribeEvents();

    void unsubscribe();
}
