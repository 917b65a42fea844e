package com.dornevik.pifa.business.cash.withdraw;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * contract
 */

public interface WithdrawContract {

    /**
     * Callbacks BankCardPresenterImpl uses to push loaded bank and Weixin account state to the
     * screen.
     */
    interface WithdrawPresenter extends LoadView<WithdrawView> {

        void requestCaptcha();

        void checkCaptcha(String cardNumber);

        void bindAccount(String bankBranch, String captcha);

        /**
         * accountTail is at most four characters: the last four of the account number, the whole
         * number if shorter, or empty.
         */
        void submitWithdraw(String accountTail, String holderName, String bankCode);

        void submitWithCaptcha(String holderName, String accountNumber, String bankCode,
                               String bankBranch, String bankId);

        void cancelRequest();

        void verifyCaptcha(String input);

        void editAccount(String holderName, String accountTail, String bankCode);

        void editWithCaptcha(String holderName, String accountNumber, String bankCode,
                             String bankBranch, String bankId);

    }

    /**
     * Actions implemented by BankCardPresenterImpl.
     */
    interface WithdrawView extends Lifecycle {

        void requestCaptcha();

        void verifyCaptcha(String captcha);

        void cancelRequest();

        void showEmpty();

        void editWeixinAccount();

        void dismissDialog();
    }
}
