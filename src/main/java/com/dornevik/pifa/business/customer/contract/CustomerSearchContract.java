package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP pair for customer search.
 */
public interface CustomerSearchContract {

    interface CustomerSearchPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showCount(int count);

        void showKeyword(String keyword);

        void showCustomers(List<CustomerEntity> customers);

        /**
         * The view answers whether one selection passes the filter, so the filter test lives on
         * the view side.
         */
        boolean filterCustomer(CustomerSelection selection);

        void hideLoading();

        void showHint(String remark);

        void clearResults();

        void onStart();

        void onStop();
    }

    /**
     * Keyword, range and condition are set separately; loadMore and refresh then act on that
     * state.
     */
    interface CustomerSearchView extends com.youzan.mobile.core.mvp.BaseView {

        void showEditMode();

        void setFilter(CustomerSelection filter);

        void setKeyword(String keyword);

        void setRange(String field, String value);

        void setCondition(String field, String ranges, String users);

        /**
         * Takes an ArrayList, while setFilteredCustomers accepts any List.
         */
        void setCustomers(ArrayList<CustomerEntity> customers);

        void setFilteredCustomers(List<CustomerSelection> selections);

        void setEmptyState(boolean showEmpty);

        void loadMore();

        void deleteKeyword(String keyword);

        void refresh();

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void showMessage(String message);
    }
}
