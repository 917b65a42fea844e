package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Phone entry: the page (AuthPhoneFragment) and its presenter (AuthPhonePresenter), as each
 * calls the other.
 */
public interface AuthPhoneContract {

    /** The phone-entry presenter. */
    interface AuthPhonePresenter extends Lifecycle {
        void checkPhone(String phone);
    }

    /** The phone-entry page. */
    interface AuthPhoneView extends BaseView<AuthPhonePresenter> {
        Context getViewContext();

        void showPhoneInvalid();

        void showTextMessage(String msg);

        void showMessage(int msg);

        void showProgress();

        void hideProgress();

        void onCheckPhoneFailed(String message);

        void goToVerifyCode(String phoneNumber);

        void goToLogin(String phoneNumber);
    }
}
