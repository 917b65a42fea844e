package com.dornevik.pifa.business.cash.contract;

import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.youzan.mobile.core.base.BaseView;

/**
 * interfaces of the income page: the balance and the gate in front of a withdrawal
 */

public interface CashOutIncomeContract {

    /**
     * The income page (CashOutIncomeFragment): the amounts, then what the withdraw state allows.
     */
    interface IncomeView extends BaseView<Object> {

        void showAmountSummary(AccountMoney accountMoney);

        void openCashOutPage(String credits);

        void showCertifyDialog();

        void showShopLockWarning();

        void showForbiddenCashOut();

        void showMessageRes(int messageRes);

        void showErrorMessage(String errorMessage);

        void onLoadingStart();

        void hideProgress();
    }

    /**
     * Loads the balance and checks the withdraw state (CashPresenter).
     */
    interface IncomePresenter {

        void onStart();

        void onStop();

        void loadAccountMoney();

        void requestWithdrawState();
    }
}
