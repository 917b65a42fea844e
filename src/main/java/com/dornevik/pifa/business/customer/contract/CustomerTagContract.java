package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.List;

/**
 * MVP pair for assigning tags to a customer.
 */
public interface CustomerTagContract {

    interface CustomerTagPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showTag(String displayName);

        void showTags(List<CustomerTagEntity> tags);

        void hideLoading();

        void showEmpty();

        /**
         * The current tag selection is read back from the view.
         */
        List<CustomerTagEntity> getSelectedTags();

        void onStart();

        void onStop();
    }

    interface CustomerTagView extends com.youzan.mobile.core.mvp.BaseView {

        void bindCustomer(CustomerEntity customer);

        void setKeyword(String keyword);

        /**
         * Tags are added by keyword but removed by id.
         */
        void addTags(String keyword, List<CustomerTagEntity> tags);

        void removeTags(String id, List<CustomerTagEntity> tags);

        void hideProgress();

        void showErrorMessage(String message);

        void showMessage(int resId);

        void showProgress();
    }
}
