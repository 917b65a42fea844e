package com.dornevik.pifa.business.shop.contract;

import android.support.annotation.StringRes;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * sendPhoneCode, savePhone and validatePhone each take a single String.
 */
public interface ShopPhoneContract {

    interface Presenter extends BasePresenter<View2> {

        void sendPhoneCode(String phoneCode);

        void savePhone(String phone);

        void validatePhone(String phone);

        void refreshPhone();

        void requestCaptcha();

        void cancelPhone();

        void resetPhone();

        void showMessage(@StringRes int resId);
    }

    interface View2 extends BaseView {

        void showLoading();

        /**
         * The error arrives as ready text, separate from the no-argument showError.
         */
        void showPhoneError(String phoneError);

        void hideLoading();

        void showSuccess();

        void showEmpty();

        void showRetry();

        void showError();

        void showPhone(String phone);
    }
}
