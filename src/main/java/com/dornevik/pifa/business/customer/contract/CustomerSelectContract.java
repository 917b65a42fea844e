package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerApplyEntity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for picking customers to apply to.
 */
public interface CustomerSelectContract {

    interface CustomerSelectPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void showEmpty();
        void showCount(int count);
        void showCustomer(CustomerApplyEntity customer);
        void hideLoading();
        void removeCustomer(CustomerApplyEntity customer);
        void showTotal(int total);
        void refresh();
        void dismiss();

        void onStart();

        void onStop();
    }

    /**
     * Built on BaseListPresenter, so the list and paging behaviour come from that base.
     */
    interface CustomerSelectView extends com.youzan.mobile.core.mvp.BaseView {

        void showAgreeFirstTip();
        /**
         * This takes a CustomerEntity; the other selection methods take CustomerApplyEntity.
         */
        void selectCustomer(CustomerEntity customer);
        void selectAll(List<CustomerApplyEntity> customers);
        void toggleCustomer(CustomerApplyEntity customer);
        void unselectCustomer(CustomerApplyEntity customer);
        void addCustomer(CustomerApplyEntity customer);

        void notifyDataChanged();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isFresh);

        void setShowListEmptyView(boolean showEmpty);

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void notifyListChanged();

        void showMessage(String message);
    }
}
