/*
 * Lets register report a rejected password apart from the result callback.
 */
package com.youzan.app.register;

public interface RegisterCallback {
    void onInvalidPassword();
}
