package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Coupon code entry: the page (VerifyCouponFragment) and its presenter (VerifyCouponPresenter),
 * as each calls the other.
 */
public interface VerifyCodeContract {

    interface VerifyCodePresenter extends Lifecycle {
        void startVerify();

        void verifyCode(String code);

        void cancelVerify();
    }

    interface VerifyCodeView extends BaseView<VerifyCodePresenter> {
        void showCodeEmptyTip();

        void showVerifyError(String message);

        void showVerifySuccess();

        void showCoupon(String couponCode);

        void hideProgress();

        void showLoadingView();

        void hideLoadingView();

        void showMessage(int resId);

        void showToast(String prompt);
    }
}
