package com.dornevik.pifa.business.customer.contract;

/**
 * Pairs the add-member page's view with the presenter that drives it.
 */
public interface CustomerAddMemberContract {

    interface CustomerAddMemberPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        /**
         * Name and phone arrive in one call, so one call sends one invitation.
         */
        void inviteMember(String name, String phone);

        void onStart();

        void onStop();
    }

    interface CustomerAddMemberView extends com.youzan.mobile.core.mvp.BaseView {

        void showPhoneError();

        void openSmsNotice(String phone);

        void showNameError();

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void showMessage(String message);
    }

}
