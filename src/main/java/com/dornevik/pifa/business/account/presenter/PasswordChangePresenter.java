/*
 * Checks an old, new and confirmation password on the device, then asks the password-change
 * library to make the change and reports each result through the view. The checks run in a fixed
 * order and stop at the first failure, so each attempt shows one message. The library reports its
 * own validation problems and request failures through two separate callbacks.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornevik.pifa.business.account.contract.PasswordContract;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.model.AccountResult;
import com.youzan.password.PasswordChangeCallback;
import com.youzan.password.PasswordChangeError;
import com.youzan.password.PasswordChanger;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

public class PasswordChangePresenter implements PasswordContract.PasswordPresenter {

    private PasswordContract.PasswordView view;

    public PasswordChangePresenter(@NonNull PasswordContract.PasswordView view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void changePassword(String oldPassword, String password, String passwordConfirm) {

        // For example, an empty old password with an empty new password shows only
        // showOriginalPasswordEmpty, because later checks never run.
        if (TextUtils.isEmpty(oldPassword)) {
            view.showOriginalPasswordEmpty();
        } else if (TextUtils.isEmpty(password)) {
            view.showNewPasswordEmpty();
        } else if (TextUtils.isEmpty(passwordConfirm)) {
            view.showConfirmPasswordEmpty();
        } else if (password.length() < 8 || password.length() > 20
                || !StringUtils.isValidPassword(password)) {
            view.showNewPasswordLength();
        } else if (oldPassword.equals(password)) {
            view.showOriginalEqualsNew();
        } else if (!password.equals(passwordConfirm)) {
            view.showNewNotEqualConfirm();
        } else {
            // The confirmation is passed on as well. Validation errors arrive through
            // PasswordChangeCallback and request failures through ResultCallback.
            PasswordChanger.changePassword(
                    view.getViewContext(),
                    oldPassword,
                    password,
                    passwordConfirm,
                    new PasswordChangeCallback() {
                        @Override
                        public void onValidationError(PasswordChangeError error) {
                            view.showPasswordError();
                        }
                    },
                    new ResultCallback<AccountResult>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(ApiException exception) {
                            view.showMessage(exception.getMessage());
                        }

                        @Override
                        public void onSuccess(AccountResult result) {
                            view.showUpdateSuccess();
                        }

                        @Override
                        public void onFinish() {

                        }
                    }
            );
        }
    }

    @Override
    public void subscribeEvents() {
    }

    @Override
    public void unsubscribe() {
    }
}
