package com.dornevik.pifa.business.order.contract;

import com.dornevik.pifa.business.order.entity.OptionItem;
import com.youzan.mobile.core.base.BaseView;
import com.youzan.mobile.core.base.ListPresenter;

import java.util.ArrayList;

public interface TradePayContract {

    interface PayPresenter extends ListPresenter<PayView> {

        void requestCaptcha();

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type.
         */
        void submitPayItems(ArrayList<OptionItem> payItems);

        void refreshPay();

        void clearPay();
    }

    interface PayView extends BaseView {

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
