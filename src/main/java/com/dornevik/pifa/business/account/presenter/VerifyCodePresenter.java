/*
 * Input reaches verifyCode, which rejects an empty code before any request and otherwise asks the
 * SMS service to validate the code for the stored phone. On success the stored phone is handed
 * back to the view. Neither request shows or hides a loading indicator, and the onStart and
 * onFinish callbacks do nothing.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.contract.VerifyCodeContract;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.model.AccountResult;
import com.youzan.sms.SmsService;
import com.youzan.sms.model.SmsSendResult;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Verifies an SMS code for a phone fixed at construction. sendVerifyCode sends a new code to the
 * same number.
 */
public class VerifyCodePresenter implements VerifyCodeContract.VerifyCodePresenter {

    @NonNull
    private VerifyCodeContract.VerifyCodeView view;
    /**
     * Fixed at construction and used both for validation and for resending.
     */
    private String phone;

    public VerifyCodePresenter(@NonNull VerifyCodeContract.VerifyCodeView view,
                               String phone) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.phone = phone;
    }

    @Override
    public void showPhone() {
        // Only shows the tip and sends no request.
        view.showVerifyCodeTip(phone);
    }

    @Override
    public void verifyCode(String smsCode) {
        // An empty code is caught here and never reaches the SMS service.
        if (StringUtils.isEmpty(smsCode)) {
            view.showVerifyCodeInputHint();
        } else {
            // The result type is SmsSendResult, but onSuccess never reads it.
            SmsService.validateSmsCode(view.getViewContext(), phone, smsCode,
                    new ResultCallback<SmsSendResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(SmsSendResult result) {
                            // Passes the stored phone on, not any value taken from the result.
                            view.onVerifySuccess(phone);
                        }

                        @Override
                        public void onError(ApiException exception) {
                            view.showErrorDialog(exception.getMessage());
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    @Override
    public void sendVerifyCode() {
        // Resending uses the stored phone with no format check. Send failures go to showMessage,
        // kept apart from verification errors, which go to showErrorDialog.
        SmsService.sendCaptcha(view.getViewContext(), phone, new ResultCallback<AccountResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException exception) {
                view.showMessage(exception.getMessage());
            }

            @Override
            public void onSuccess(AccountResult result) {
                // Only tells the view that a code was sent. No resend timer or limit is kept here.
                view.showCaptchaAlreadySent();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void subscribeEvents() {
    }

    @Override
    public void unsubscribe() {

    }
}
