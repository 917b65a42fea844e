package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeCheckContract {

    interface CheckView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showError(String message) {
            showMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessageRes(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showMessage(String message) {
        }

        default void showMessageRes(int messageRes) {
        }

        void onMemoSaved();

        void checkField(String field);

        void resetCheck();

        void submitCheck();
    }

    interface CheckPresenter extends BasePresenter<CheckView> {

        void onStart();

        void onStop();

        void showLoading();

        void showMessage(String message);

        void hideLoading();

        /**
         * Unlike the other view calls, this returns a result, so the view decides whether a
         * field's input passes.
         */
        boolean checkInput(String field);
    }
}
