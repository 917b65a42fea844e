package com.dornevik.pifa.business.customer.contract;

/**
 * Pairs the batch screen's view with the presenter that drives it.
 */
public interface CustomerBatchContract {

    interface CustomerBatchPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        /**
         * Phone and content arrive in one call, so one call renders one result.
         */
        void showResult(String phone, String content);

        void onStart();

        void onStop();
    }

    interface CustomerBatchView extends com.youzan.mobile.core.mvp.BaseView {

        void showPhoneError();

        void search(String phone);

        void submit();

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void showMessage(String message);
    }

}
