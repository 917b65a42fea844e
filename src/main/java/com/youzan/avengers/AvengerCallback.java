package com.youzan.avengers;

/**
 * Invoked by AvengerManager.setCallback when the manager is already ready.
 */
public interface AvengerCallback {
    void onReady();
}
