/*
 * Pairs the customer tab view with the presenter that imports phone contacts as customers. The
 * presenter sets the tab up through initContactsLoader, loadChildPages and initTabSwitch, and
 * calls showImportPrompt when shop preferences say the prompt is due. An import runs
 * showAddingDialog and then readContacts. The presenter expects the chosen contacts through
 * setSelectedCustomers before submitContacts, and the loader's outcome through onContactsLoaded or
 * onContactLoadError.
 */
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

        void loadChildPages(Bundle savedInstanceState);

        void initContactsLoader();

        void hideAddingDialog();

        void showImportPrompt();

        void showAddingDialog();

        void readContacts();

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

        void initView(Bundle savedInstanceState);

        void initTabSwitch(Bundle savedInstanceState);

        void checkImportPrompt();

        void importAllContacts();

        void postponeImportPrompt();

        void setSelectedCustomers(List<CustomerEntity> customers);

        void onContactsLoaded();

        void submitContacts();

        void onContactLoadError();
    }
}
