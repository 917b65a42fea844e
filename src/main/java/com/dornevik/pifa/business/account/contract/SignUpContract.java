/*
 * The sign-up page calls register, loginWithPassword and loadAccountInfo on its presenter. The
 * presenter answers only through the view's methods: hints for bad input, error dialogs and
 * toasts, the loading indicator, and success calls for registration, session and login.
 */
package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Sign-up: the page (SignUpFragment) and its presenter (SignUpPresenter), as each calls the other.
 */
public interface SignUpContract {

    /** The sign-up presenter. */
    interface SignUpPresenter extends Lifecycle {
        /**
         * Takes only the password and nickname; the phone number is not passed here.
         */
        void register(String password, String nickName);

        void loginWithPassword(String password);

        void loadAccountInfo();
    }

    /** The sign-up page. */
    interface SignUpView extends BaseView<SignUpPresenter> {
        Context getViewContext();

        void showPasswordHint();

        void showNickNameHint();

        void showPasswordChineseHint();

        void showPasswordIllegal();

        void showErrorDialog(String message);

        void showMessage(String msg);

        void showLoginError();

        void showToastRes(int resId);

        void showToastText(String message);

        void displayLoading();

        void dismissLoading();

        /**
         * Gets the phone number along with the server's result.
         */
        void onRegisterSuccess(RegisterResult registerResult, String phone);

        void onSessionReady();

        void onLoginSuccess(AccountInfo account);
    }
}
