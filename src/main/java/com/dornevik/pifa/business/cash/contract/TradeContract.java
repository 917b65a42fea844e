package com.dornevik.pifa.business.cash.contract;

import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * interfaces of cash desk
 */

public interface TradeContract {

    /**
     * Cash desk callbacks; showDesk gets the account money to display, showEmpty covers having
     * none.
     */
    interface TradePresenter extends LoadView<TradeView> {

        void refresh();

        void showDesk(AccountMoney deskInfo);

        void showError(String msg);

        void showEmpty();

        void loadDesk();
    }

    interface TradeView extends Lifecycle {

        void showLoading();

        void hideLoading();
    }
}
