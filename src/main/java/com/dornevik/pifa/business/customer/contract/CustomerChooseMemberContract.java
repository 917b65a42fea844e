package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the customer picker, where customers are chosen for a tag.
 */
public interface CustomerChooseMemberContract {

    interface CustomerChooseMemberPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindCustomers();

        void addSelected(List<CustomerEntity> customers);

        void toggleCustomer(int position);

        void loadPage();

        void onStart();

        void onStop();
    }

    /**
     * The picker page; the presenter hands it a single entry or the whole list.
     */
    interface CustomerChooseMemberView extends com.youzan.mobile.core.mvp.BaseView {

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

        void bindPresenter(CustomerChooseMemberPresenter presenter);

        void showEmptyView();
    }
}
