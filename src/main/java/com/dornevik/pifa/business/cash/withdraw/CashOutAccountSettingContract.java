package com.dornevik.pifa.business.cash.withdraw;

import com.youzan.mobile.core.base.BaseView;

/**
 * contract of the cash-out account page: the bank card and the WeChat wallet a withdrawal goes to
 */

public interface CashOutAccountSettingContract {

    /**
     * The account page (CashOutAccountSettingFragment): what CashOutAccountSettingPresenter pushes
     * to it once the bank and Weixin accounts are loaded, and the pages a row opens.
     */
    interface AccountSettingView extends BaseView<Object> {
        void showBankCardUnset();

        void showBankCard(String accountTail, String holderName, String bankCode);

        void showWeixinUnset();

        void showWeixinNickName(String nickName);

        void confirmWeixin(String nickName);

        void confirmBankCard(String bankName, String account, String accountName);

        void openChosenSettings(String bankName, String account, String accountName, String bankCode,
                                String accountId);

        void navigateToBankSettings(String bankName, String account, String accountName,
                                    String bankCode, String accountId);

        void saveChosenAccount(String bankName, String accountInfo);

        void showLoading();

        void hideLoading();

        void showToastRes(int resId);

        void showErrorMessage(String message);
    }

    /**
     * Loads both accounts and answers the rows and the popup (CashOutAccountSettingPresenter).
     */
    interface AccountSettingPresenter {
        void start();

        void subscribe();

        void unsubscribe();

        void onBankCardClick();

        void onWeixinClick();

        void onChoiceConfirmed(String accountInfo);

        void onModifyClick();

        void openBankSettings();
    }
}
