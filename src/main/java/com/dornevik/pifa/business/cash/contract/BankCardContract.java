package com.dornevik.pifa.business.cash.contract;

import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * interfaces of bank card
 */

public interface BankCardContract {

    interface BankCardPresenter extends LoadView<BankCardView> {

        void showVerifySuccess();

        void showBankAccount(BankAccountInfo info);

        /**
         * accountTail is at most the last four characters of the trimmed account number.
         */
        void showEditedAccount(BankAccountInfo account,String accountTail);

        void showAccountId(String name);

        void showSetting(String bankName, String account, String name, boolean captchaPassed);

        void showVerifyError(Throwable throwable);

        void showSaveSuccess();

        void showTradeCaptchaError(Throwable throwable);

        void showEditError(Throwable throwable);

        void showCaptchaRequired();

    }

    interface BankCardView extends Lifecycle {

        void verifyCaptcha();

        void saveSetting(String account, String captcha);

        /**
         * Stores the values the add, edit and captcha calls use later; with a blank aid,
         * setTradeCaptcha reports the save as done instead of asking for a captcha.
         */
        void bindCaptchaParams(String bankName, String account, String name, String bankCode,
                               String aid, boolean captchaPassed);

        void setCaptchaEnabled(boolean captchaPassed);

        /**
         * Returns the bound bank name, not the holder's name.
         */
        String getAccountName();

        void setTradeCaptcha(String account, String captcha);

        void addBankAccount(String accountName, String account);

        void editBankAccount(String accountName, String account);
    }
}
