package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Coupon detail: the page (CouponDetailFragment) and its presenter (CouponDetailPresenter), as
 * each calls the other.
 */
public interface VerifyInputContract {

    /** The coupon detail presenter. */
    interface VerifyInputPresenter extends Lifecycle {
        void onVerifyDone();
    }

    /** The coupon detail page. */
    interface VerifyInputView extends BaseView<VerifyInputPresenter> {
        void setPage(int status);

        void onCodeInput(String input);

        void onCodeScanned(String str);

        void submitCode(String code);

        void clearCode(String code);

        void showHistory(String code);

        void openCoupon(String code);

        void checkCode(String code);
    }
}
