/*
 * A no-argument callback that tells a caller an event has happened.
 */
package com.youzan.ovulaovum;

public interface ActionCallback {
    void onAction();
}
