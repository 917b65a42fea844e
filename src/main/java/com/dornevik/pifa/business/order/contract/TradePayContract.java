package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;
import com.dornevik.pifa.business.order.entity.OptionItem;

import java.util.ArrayList;

public interface TradePayContract {

    interface PayView extends BaseListView {

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showMessage(int messageRes) {
        }

        default void notifyReasonsChanged() {
        }

        void showNoReasonNotice();

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type.
         */
        void submitPayItems(ArrayList<OptionItem> payItems);

        void refreshPay();

        void clearPay();
    }

    interface PayPresenter extends BasePresenter<PayView> {

        void onStart();

        void onStop();

        void showLoading();

        void showMessage(String message);

        void showPayment(String planName, double amount, String currency);

        /**
         * The view, not the presenter, judges whether an amount is valid and returns the answer.
         */
        boolean isAmountValid(double amount);

        void showTip(String tip);

        void showWarning(String warning);

        void showError(String errorMessage);
    }
}
