package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * SMS code check: the page (VerifyCodeFragment) and its presenter (VerifyCodePresenter), as
 * each calls the other.
 */
public interface VerifyCodeContract {

    /** The SMS-code presenter. */
    interface VerifyCodePresenter extends Lifecycle {
        void showPhone();

        void verifyCode(String smsCode);

        void sendVerifyCode();
    }

    /** The SMS-code page. */
    interface VerifyCodeView extends BaseView<VerifyCodePresenter> {
        Context getViewContext();

        void showVerifyCodeInputHint();

        void showVerifyCodeTip(String phone);

        void onVerifySuccess(String phone);

        void showErrorDialog(String message);

        void showMessage(String msg);

        void displayLoading();

        void dismissLoading();

        void showToastRes(int resId);

        void showToastText(String message);

        void showCaptchaAlreadySent();
    }
}
