package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.Trade;

/**
 * Contract for actions on a single trade. Some actions take the Trade itself and others only a
 * message string. changePrice carries the price both as text and as a double amount.
 */
public interface TradeActionContract {

    interface ActionView extends BaseView {

        // Hooks the screen overrides; no presenter calls them.

        default void showWebPage(String url) {
        }

        default void initWxApi() {
        }

        void reloadPage();

        void cancelAction(String message);

        void changePrice(String price, double amount);

        void shipTrade(Trade trade);

        void refreshActions();

        void addMemo(String memo);

        void closeTrade(Trade trade);

        void confirmAction(String message);

        void contactBuyer(Trade trade);

        void deleteAction(String message);

        void printTrade(Trade trade);

        void sendGoods(String message);

        void requestRefund(String message);

        void packTrade(String message);
    }

    interface ActionPresenter extends BasePresenter<ActionView> {

        void onStart();

        void onStop();

        void showLoading();

        void showMessage(String message);

        void showResult(String action, String message);

        void hideLoading();

        void showEmpty();

        void showError();

        void dismissError();

        void showSuccess();

        void showFailure();

        void showConfirm();

        void showCancel();

        void showRetry();

        void showProgress();
    }
}
