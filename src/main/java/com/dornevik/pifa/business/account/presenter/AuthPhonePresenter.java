/*
 * Checks the phone format locally and only then asks SmsService for a captcha, turning each
 * outcome into one view call. Success opens code entry for that phone, and error code 50100 sends
 * the user to login instead. The presenter keeps no state but the view, which it binds to itself
 * while being built.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.contract.AuthPhoneContract;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.model.AccountResult;
import com.youzan.sms.SmsService;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Sends an SMS code to a phone number after a local format check.
 */
public class AuthPhonePresenter implements AuthPhoneContract.AuthPhonePresenter {

    private AuthPhoneContract.AuthPhoneView view;

    public AuthPhonePresenter(@NonNull AuthPhoneContract.AuthPhoneView view) {
        // A null view fails here, before setPresenter is called on it.
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void checkPhone(final String phone) {
        // A number that fails the format check is rejected locally and never reaches SmsService.
        if (!StringUtils.isValidPhone(phone)) {
            view.showPhoneInvalid();
        } else {
            view.showProgress();
            // phone is final so the callback, which runs after this method returns, can pass the
            // same value on.
            SmsService.sendCaptcha(view.getViewContext(), phone,
                    new ResultCallback<AccountResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(ApiException exception) {
                            view.hideLoading();
                            // Only the code picks the route; the message is passed on unchanged.
                            int code = exception.getCode();
                            String errorMsg = exception.getMessage();
                            // Error code 50100 routes to password login with the same phone. Any
                            // other code shows the server message.
                            if (50100 == code) {
                                view.goToLogin(phone);
                            } else {
                                view.onCheckPhoneFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(AccountResult result) {
                            view.hideLoading();
                            // The phone that passed the local check is passed on to code entry.
                            view.goToVerifyCode(phone);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    @Override
    public void subscribeEvents() {
    }

    /**
     * No subscriptions are held, so there is nothing to release.
     */
    @Override
    public void unsubscribe() {
    }
}
