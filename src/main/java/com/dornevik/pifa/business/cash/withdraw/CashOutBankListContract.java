package com.dornevik.pifa.business.cash.withdraw;

import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.mobile.core.base.BaseListView;

import java.util.List;

/**
 * interfaces of bank list
 */

public interface CashOutBankListContract {

    /**
     * The bank picker (CashOutBankListFragment).
     */
    interface BankListView extends BaseListView<Object> {

        void showBankList(List<BankAccountInfo> bankList);

        void showLoading();

        void hideLoading();

        void showToastRes(int resId);

        void showErrorMessage(String message);
    }

    /**
     * Loads the banks that bind without verification and reports the chosen one
     * (CashOutBankListPresenter).
     */
    interface BankListPresenter {

        void start();

        void loadBanks();

        void selectBank(int position);

        void subscribe();

        void unsubscribe();
    }
}
