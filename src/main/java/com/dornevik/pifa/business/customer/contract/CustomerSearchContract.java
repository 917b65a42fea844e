/*
 * The presenter runs a search from a query string and opens a result by its position. The view
 * receives the matching CustomerEntity list, flags for more pages, empty state and refresh, and
 * progress and error signals.
 */
package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the customer search screen, with a list-backed presenter.
 */
public interface CustomerSearchContract {

    interface CustomerSearchPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindResults();

        /**
         * Takes a position; the view's openCustomerProfile receives the CustomerEntity instead.
         */
        void openCustomer(int position);

        void search(String query);

        void onStart();

        void onStop();
    }

    interface CustomerSearchView extends com.youzan.mobile.core.mvp.BaseView {

        void openCustomerProfile(CustomerEntity customer);

        void setCustomers(List<CustomerEntity> customers);

        void setListHasMore(boolean hasMore);

        void setShowListEmptyView(boolean empty);

        void hideProgress();

        void setListRefreshStatus(boolean isRefresh);

        void showErrorMessage(String message);

        void showMessage(int resId);

        void showProgress();
    }
}
