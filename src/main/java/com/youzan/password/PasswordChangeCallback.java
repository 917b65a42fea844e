/*
 * Receives the first failed input check of a password change as a PasswordChangeError.
 */
package com.youzan.password;

/**
 * password change callback
 */
public interface PasswordChangeCallback {

    void onValidationError(PasswordChangeError message);

}
