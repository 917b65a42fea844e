package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

/**
 * MVP pair for viewing and editing a customer's info.
 */
public interface CustomerInfoContract {

    interface CustomerInfoPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showName(String name);

        void hideLoading();

        void setRemark(String remark);

        void showAddress(String address);

        /**
         * The view reports whether editing is enabled; the presenter sets it through setEditable.
         */
        boolean isEditable();

        void dismiss();

        void pickGender();

        void sendSms();

        void pickTag();

        void makePhoneCall();

        /**
         * The view can hand its current customer back to the presenter.
         */
        CustomerEntity getCustomer();

        void onPause();

        void onResume();
    }

    interface CustomerInfoView extends com.youzan.mobile.core.mvp.BaseView {

        void setCustomer(CustomerEntity customer);

        /**
         * Same as setCustomer, but with a tag string passed alongside.
         */
        void setCustomerWithTag(CustomerEntity customer, String tag);

        void setName(String name);

        void setEditable(boolean editable);

        void saveCustomer(CustomerEntity customer);

        void sendSms(String phone);

        void setAddress(String address);

        void dialPhone(String phone);

        void onHide();

        void onShow();

        void showMessage(int messageId);

        void showTextMessage(String msg);
    }
}
