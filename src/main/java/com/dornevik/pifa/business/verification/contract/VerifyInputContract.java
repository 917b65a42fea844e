package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

/**
 * Contract for the code input screen. The view handles entry, scanning and submission, and the
 * presenter only reports that verification is done.
 */
public interface VerifyInputContract {
    interface VerifyInputView extends MvpView<VerifyInputPresenter> {
        void setPage(int confirmPage);

        void onCodeInput(String input);
        void onCodeScanned(String str);

        void submitCode(String code);

        void clearCode(String code);
        void showHistory(String code);
        void openCoupon(String code);

        void checkCode(String code);
    }

    interface VerifyInputPresenter extends Lifecycle {
        void onVerifyDone();
    }
}
