package com.dornevik.pifa.business.main.contract;

import android.os.Bundle;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface CustomerAddContract {

    /**
     * The customer tab (MainTabCustomerFragment): its two pages and the contact import.
     */
    interface ContractView extends BaseView<Object> {

        void initTabSwitch();

        void showSavedState(Bundle savedInstanceState);

        void showProgress();

        void hideProgress();

        void showPermissionDenied();

        void showEmptyContacts();

        void showContent();

        void showLoadingView();

        void hideLoadingView();

        void showErrorMessage(String error);

        void showMessage(int message);
    }

    /**
     * Sets the tab up and imports the phone's contacts as customers, 50 a batch
     * (CustomerAddPresenter).
     */
    interface Presenter extends BasePresenter {

        void loadInitialData();

        void releaseData();

        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle savedInstanceState);

        void checkPermission();

        void clearContacts();

        void cancelSync();

        void setSelectedCustomers(List<CustomerEntity> customers);

        void loadContacts();

        void submitContacts();

        void onContactLoadError();
    }
}
