package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Sign-up: the page (SignUpFragment) and its presenter (SignUpPresenter), as each calls the other.
 */
public interface AccountSettingsContract {

    /** The sign-up presenter. */
    interface AccountSettingsPresenter extends Lifecycle {
        void register(String password, String nickName);

        void loginWithPassword(String password);

        void loadAccountInfo();
    }

    /** The sign-up page. */
    interface AccountSettingsView extends BaseView<AccountSettingsPresenter> {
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

        void onRegisterSuccess(RegisterResult registerResult, String phone);

        void onSessionReady();

        void onLoginSuccess(AccountInfo account);
    }
}
