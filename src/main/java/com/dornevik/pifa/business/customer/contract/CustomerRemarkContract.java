package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.List;

/**
 * MVP pair for editing a customer's remark and tags.
 */
public interface CustomerRemarkContract {

    interface CustomerRemarkPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void save();

        void saveRemark(String remark);

        void setTags(List<CustomerTagEntity> tags);

        void showCustomer();

        void openTagPage();

        /**
         * The view reads the current tag selection back from the presenter.
         */
        List<CustomerTagEntity> getSelectedTags();

        void onStart();

        void onStop();
    }

    interface CustomerRemarkView extends com.youzan.mobile.core.mvp.BaseView {

        void openTagPage(CustomerEntity customer);

        void submitRemark(String buyerId);

        /**
         * Called once the remark is saved, with the remark and the customer's tags.
         */
        void onRemarkSaved(String remark, List<CustomerTagEntity> tags);

        void showCustomer(String displayName, List<CustomerTagEntity> tags);

        void hideProgress();

        void showErrorMessage(String message);

        void showMessage(int resId);

        void showProgress();
    }
}
