package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;

import java.util.List;

/**
 * Contract for the customer list screen. Each presenter constructor calls setPresenter on its
 * view, so the view never builds its own presenter.
 */
public interface CustomerListContract {

    interface View2 extends BaseListView<CustomerListContract.Presenter> {

        void showSearchBar();

        void showCustomers(List<CustomerEntity> customers);

        /**
         * Every contract here asks for a captcha from the presenter's initialize or start step,
         * before any list or menu loads.
         */
        void requestCaptcha();

        void showBatchAction();

        void showImportContacts();

        void openAddDialog();
    }

    interface Presenter extends BasePresenter {

        void initialize();

        void loadMoreCustomers();

        void reloadCustomers();

        void refreshCustomers();

        void onBatchActionClick();

        void openAddDialog();

        void onSearch();

        void onImportContactsClick();
    }
}
