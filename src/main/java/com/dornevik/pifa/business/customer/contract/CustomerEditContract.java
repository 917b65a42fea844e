package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerContactEntity;

/**
 * MVP pair for creating or editing a customer contact.
 */
public interface CustomerEditContract {

    interface CustomerEditPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void hideLoading();

        void showError();

        void onStart();

        void onStop();
    }

    interface CustomerEditView extends com.youzan.mobile.core.mvp.BaseView {

        void hideInvitation();

        /**
         * Create and update take the same four strings in the same order: name, phone, address,
         * remark.
         */
        void createCustomer(String name, String phone, String address, String remark);

        void setCustomer(CustomerContactEntity customer);

        void updateCustomer(String name, String phone, String address, String remark);

        void showProgress();

        void hideLoading8();

        void showLoading7();

        void showToast4(int resId);

        void showToastMessage4(String message);
    }
}
