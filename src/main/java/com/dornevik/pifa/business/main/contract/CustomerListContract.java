/*
 * Pairs the customer management view with its paging presenter. The presenter gives the view its
 * own customer list once through showCustomers and afterwards, after adding or clearing, only
 * calls notifyDataChanged. The header clicks onSearchClick, onTagClick, onMemberClick and
 * onAddNewMemberClick come in here and go back out as the matching open calls.
 */
package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;

import java.util.List;

public interface CustomerListContract {

    /**
     * The customer management page (CustomerManageFragment): its header buttons and the
     * customers, 20 a page.
     */
    interface ContractView extends BaseListView<Object> {

        void initHeaderView();

        void showCustomers(List<CustomerEntity> customers);

        void notifyDataChanged();

        void openGroupPage();

        void openMemberPage();

        void openInvitePage();

        void openSearchPage();

        void showLoadingView();

        void hideLoadingView();

        void showErrorMessage(String error);

        void showMessage(int message);
    }

    /**
     * Loads the customers and answers the header buttons (CustomerListPresenter).
     */
    interface Presenter extends BasePresenter {

        void loadInitialData();

        void releaseData();

        void initialize();

        void loadCustomers();

        /**
         * Requests the next page of 20; the page number advances only after a page arrives.
         */
        void loadMoreCustomers();

        void refreshCustomers();

        void onSearchClick();

        void onTagClick();

        void onMemberClick();

        void onAddNewMemberClick();
    }
}
