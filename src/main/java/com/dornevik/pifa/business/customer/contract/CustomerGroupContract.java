package com.dornevik.pifa.business.customer.contract;

/**
 * MVP pair for choosing customer groups.
 */
public interface CustomerGroupContract {

    interface CustomerGroupView extends com.youzan.mobile.core.mvp.BaseView {

        void showLoading();

        void showGroup(String name);

        void hideLoading();

    }

    interface CustomerGroupPresenter extends com.youzan.mobile.core.mvp.BasePresenter<CustomerGroupView> {

        void requestCaptcha();

        void selectGroup(String group);

        void saveGroups();

        /**
         * A group is selected by its name but removed by its position.
         */
        void removeGroup(int position);
    }
}
