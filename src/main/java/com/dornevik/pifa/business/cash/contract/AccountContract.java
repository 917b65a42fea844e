package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.base.BaseView;
import com.youzan.mobile.core.remote.RemoteApiException;

/**
 * contract of the WeChat wallet account: authorisation, SMS code, binding
 */

public interface AccountContract {

    /**
     * The WeChat wallet page (CashOutWechatSettingsFragment).
     */
    interface AccountView extends BaseView<Object> {

        void showNickname(String nickname);

        void startCaptchaCountDown();

        void onSendCaptchaFailed(RemoteApiException e);

        void onBindSuccess();

        void onBindFailed(RemoteApiException e);

        void showMessage(String message);

        void showMessage(int resId);

        void showLoading();

        void hideLoading();
    }

    /**
     * Exchanges the WeChat code for the user, checks the SMS code and binds the wallet
     * (BindPresenter).
     */
    interface AccountPresenter {

        void subscribe();

        void unsubscribe();

        String getNickname();

        void setNickname(String nickname);

        void authorize(String code);

        void sendCaptcha(String phone, String purpose);

        void verifyCaptcha(String phone, String captcha, String purpose);
    }
}
