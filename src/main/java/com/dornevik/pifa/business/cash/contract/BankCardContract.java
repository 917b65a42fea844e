/*
 * Defines the bank card page and its presenter: the presenter calls back into the view as the SMS
 * code is sent and checked and as the card is added or updated, and a verified code sends the view
 * down one of two submit paths.
 */
package com.dornevik.pifa.business.cash.contract;

import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.mobile.core.base.BaseView;

/**
 * interfaces of bank card: binding a card after the SMS code is checked
 */

public interface BankCardContract {

    /**
     * The bank card page (CashOutBankSettingsFragment).
     */
    interface BankCardView extends BaseView<Object> {

        /**
         * toAddBankCard receives the captchaPassed flag given to initBankInfo.
         */
        void showBankDetails(String bankName, String account, String accountName, boolean toAddBankCard);

        void showBankName(String bankName);

        void startCountDown();

        void showCaptchaError(Throwable e);

        void submitBankInfo();

        /**
         * Chosen after a verified code when the card has a blank aid; submitBankInfo is chosen
         * when it has one.
         */
        void sendBankBindRequest();

        void showSubmitError(Throwable e);

        void onBankBound(BankAccountInfo info);

        /**
         * bankNumber holds the last four characters of the account, or the whole account when it
         * has four or fewer.
         */
        void onBankUpdated(BankAccountInfo info, String bankNumber);

        void onBindFailed(Throwable throwable);

        void showLoading();

        void hideLoading();

        void showToastRes(int resId);

        void showErrorMessage(String message);
    }

    /**
     * Sends and checks the SMS code, then adds or updates the card (CashOutBankSettingsPresenter).
     */
    interface BankCardPresenter {

        void initBankInfo(String bankName, String account, String name, String bankCode,
                          String aid, boolean captchaPassed);

        void start();

        void subscribe();

        void unsubscribe();

        String getBankName();

        void sendCaptcha(String phone, String purpose);

        void verifyCaptcha(String phone, String captcha);

        void bindBank(String accountName, String account);

        void updateBank(String accountName, String account);

        void setBound(boolean bound);
    }
}
