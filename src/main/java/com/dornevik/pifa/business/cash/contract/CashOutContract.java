package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.base.BaseView;

import java.util.Map;

/**
 * interface of the cash-out page: the amount limits, the chosen account and the withdrawal
 */

public interface CashOutContract {

    /**
     * The cash-out page (CashOutFragment).
     */
    interface CashOutView extends BaseView<Object> {

        void showCanCashOut(String amount);

        void showNotEnoughMoney();

        void showOutOfRange();

        void showAccountRequired();

        void showAccountHint();

        void showAccountInfo(String account);

        void showAccountName(String name);

        void showAccountTextNormal();

        void onLoadingStart();

        void hideProgress();

        void resetSubmitting(boolean success);

        void onCashOutSuccess();

        void onCashOutError();

        void refreshData();

        void showMessageRes(int messageRes);

        void showErrorMessage(String errorMessage);
    }

    /**
     * Keeps the limits and the account and applies for the withdrawal (WithdrawPresenter).
     */
    interface CashOutPresenter {

        void onStart();

        void onStop();

        void setWithdrawableMoney(String money);

        void saveAccount(Map<String, String> data);

        boolean isAccountMissing();

        boolean isAboveWithdrawable(float cashWithdraw);

        boolean isAboveLimit(float cashWithdraw);

        void withdraw(float cashWithdraw);
    }
}
