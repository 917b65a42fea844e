package com.dornevik.pifa.business.cash.withdraw;

import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * interfaces of bank list
 */

public interface ReceiptContract {

    /**
     * showList receives the same list instance that later fetches keep filling.
     */
    interface ReceiptPresenter extends PagedLoadView<ReceiptView> {

        void showList(List<BankAccountInfo> data);

    }

    interface ReceiptView extends Lifecycle {

        void loadList();

        /**
         * position indexes the list passed to showList.
         */
        void selectItem(int position);

        void fetchItems();
    }
}
