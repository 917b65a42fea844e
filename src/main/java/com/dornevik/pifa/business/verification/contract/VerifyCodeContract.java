package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * Contract for verifying a code. The presenter starts, verifies or cancels, and the view shows the
 * outcome.
 */
public interface VerifyCodeContract {
    interface VerifyCodePresenter extends Lifecycle {
        void startVerify();
        void verifyCode(String Code);
        void cancelVerify();
    }

    interface VerifyCodeView extends LoadView<VerifyCodePresenter> {
        void requestCaptcha();
        void showVerifyError(String message);
        void showVerifySuccess();
        void showCoupon(String couponCode);
        void hideProgress();
    }
}
