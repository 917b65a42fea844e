package com.dornevik.pifa.business.main.contract;

import android.os.Bundle;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface CustomerAddContract {

    /**
     * Both loading paths end with hideProgress: a successful contacts load and a failed one.
     */
    interface View2 extends BaseView<CustomerAddContract.Presenter> {

        void hideProgress();

        void requestCaptcha();

        void showProgress();

        void showSavedState(Bundle savedInstanceState);

        void showEmptyContacts();

        void showPermissionDenied();

        void dismissImportPrompt();
    }

    interface Presenter extends BasePresenter {

        /**
         * Receives saved instance state so the view can restore contacts after being recreated.
         */
        void start(Bundle savedInstanceState);

        void loadContacts(Bundle savedInstanceState);

        void onContactsLoaded();

        void importCustomers();

        /**
         * The presenter copies the given list into its own, so later changes by the caller are not
         * seen.
         */
        void setCustomers(List<CustomerEntity> customers);

        void onContactsLoadFailed();

        void onImportPromptConfirm();

        void checkImportMemberPrompt();

        void onImportPromptCancel();
    }
}
