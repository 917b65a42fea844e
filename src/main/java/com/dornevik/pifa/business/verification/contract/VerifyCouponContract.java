/*
 * Declares both sides of coupon code entry: the presenter takes a code to verify and requests for
 * the records, and the view shows tips, loading, the coupon, the records and messages.
 */
package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Coupon code entry: the page (VerifyCouponFragment) and its presenter (VerifyCouponPresenter),
 * as each calls the other.
 */
public interface VerifyCouponContract {

    interface VerifyPresenter extends Lifecycle {
        void fillCouponCode();

        void verifyCode(String code);

        void openVerifyRecords();
    }

    interface VerifyView extends BaseView<VerifyPresenter> {
        void showCodeEmptyTip();

        void openCouponInfo(String url);

        void showVerifyRecords();

        void showCoupon(String couponCode);

        void showVerifyErrorTip();

        void showLoadingView();

        void hideLoadingView();

        /**
         * Messages come either as a string resource id or, in showToast, as ready text.
         */
        void showMessage(int resId);

        void showToast(String prompt);
    }
}
