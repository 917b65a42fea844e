/*
 * Contract pairing the password-login page with its presenter. The presenter only receives the
 * password in login, while the page shows the phone number, empty-field and login errors and
 * progress, and it is told of success through onAuthorized and onLoginSuccess, the latter carrying
 * the AccountInfo.
 */
package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Password login: the page (LoginFragment) and its presenter (LoginPresenter), as each calls the
 * other.
 */
public interface LoginContract {

    /** The login presenter. */
    interface LoginPresenter extends Lifecycle {
        void start();

        /**
         * Only the password is passed; the phone is not an argument here.
         */
        void login(String password);

        void loadAccountInfo();
    }

    /** The login page. */
    interface LoginView extends BaseView<LoginPresenter> {
        Context getViewContext();

        void showPhoneNumber(String phoneNumber);

        void showPhoneEmpty();

        void showPasswordEmpty();

        void showProgress();

        void hideProgress();

        void showErrorDialog(String text);

        void showTextMessage(String message);

        void showMessage(int messageRes);

        void onAuthorized();

        void showLoginError();

        void onLoginSuccess(AccountInfo account);
    }
}
