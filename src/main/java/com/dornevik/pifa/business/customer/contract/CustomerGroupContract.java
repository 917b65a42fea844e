package com.dornevik.pifa.business.customer.contract;

/**
 * MVP pair for choosing customer groups.
 */
public interface CustomerGroupContract {

    interface CustomerGroupView extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showGroup(String name);

        void hideLoading();

        void onPause();

        void onResume();
    }

    interface CustomerGroupPresenter extends com.youzan.mobile.core.mvp.BaseView {

        void showSingleMemberNotice();

        void selectGroup(String group);

        void saveGroups();

        /**
         * A group is selected by its name but removed by its position.
         */
        void removeGroup(int position);

        void showLoading();

        void onHide();

        void onShow();

        void showMessage(int msgId);

        void showTextMessage(String msg);

        void bindPresenter(CustomerGroupView presenter);
    }
}
