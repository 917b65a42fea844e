/*
 * Contract pairing the change-password page with its presenter. The presenter gets all three
 * entered strings in one call, and the view has a separate method for each validation failure
 * (empty fields, length, old equal to new, confirm mismatch, wrong password) plus loading, toast
 * and success calls.
 */
package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Change password: the page (PasswordFragment) and its presenter (PasswordChangePresenter), as
 * each calls the other.
 */
public interface PasswordContract {

    /** The change-password presenter. */
    interface PasswordPresenter extends Lifecycle {
        /**
         * The order is old password, new password, then confirmation; the view's validation
         * methods correspond to checks on these three values.
         */
        void changePassword(String oldPassword, String password, String passwordConfirm);
    }

    /** The change-password page. */
    interface PasswordView extends BaseView<PasswordPresenter> {
        Context getViewContext();

        void showToastRes(int resId);

        void showToastText(String message);

        void showOriginalPasswordEmpty();

        void showNewPasswordEmpty();

        void showConfirmPasswordEmpty();

        void showNewPasswordLength();

        void showOriginalEqualsNew();

        void showNewNotEqualConfirm();

        void showPasswordError();

        void showMessage(String message);

        void displayLoading();

        void dismissLoading();

        void showUpdateSuccess();
    }
}
