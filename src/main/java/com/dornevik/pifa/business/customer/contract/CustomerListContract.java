package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the customer list screen.
 */
public interface CustomerListContract {

    interface CustomerListPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindCustomers();

        void addSelected(List<CustomerEntity> customers);

        void toggleCustomer(int position);

        void loadPage();

        void onStart();

        void onStop();
    }

    /**
     * The list page; the presenter hands it a single entry or the whole list.
     */
    interface CustomerListView extends com.youzan.mobile.core.mvp.BaseView {

        void toggleSelection(CustomerEntity customer);
        void setCustomers(List<CustomerEntity> customers);

        void notifyDataChanged();

        void setListHasMore(boolean hasMore);

        void onHide();

        void onShow();

        void setListRefreshStatus(boolean isRefresh);

        void setShowListEmptyView(boolean isShow);

        void showMessage(int msgId);

        void showTextMessage(String msg);

        void bindPresenter(CustomerListPresenter presenter);

        void showEmptyView();
    }
}
