/*
 * Declares the two sides of the member list screen. The presenter loads pages, reloads and opens a
 * customer by list position. The view receives the customer list, the paging, refresh, empty and
 * progress states, and messages as a string or as a resource id.
 */
package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the member list screen, with a list-backed presenter.
 */
public interface CustomerMemberContract {

    interface CustomerMemberPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindCustomers();

        void openCustomer(int position);

        void loadPageWithProgress();

        void loadNextPage();

        void reload();

        void onStart();

        void onStop();
    }

    interface CustomerMemberView extends com.youzan.mobile.core.mvp.BaseView {

        void openCustomerProfile(CustomerEntity customer);

        void setCustomers(List<CustomerEntity> customers);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isRefresh);

        void setShowListEmptyView(boolean empty);

        void showProgress();

        void hideProgress();

        void showErrorMessage(String message);

        /**
         * Takes an int resource id, unlike showErrorMessage, which takes the text itself.
         */
        void showMessage(int resId);
    }
}
