package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

/**
 * Pairs the close-trade presenter (OrderClosePresenter) with its page (TradeCloseFragment); the
 * presenter drives the page only through the calls declared in CloseView.
 */
public interface TradeCloseContract {

    interface CloseView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showError(String message) {
            showErrorMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showErrorMessage(String message) {
        }

        default void showMessage(int messageRes) {
        }

        void showLoading();

        void showNoReasonNotice();

        void showTrade(Trade trade);

        void showReason(String reason);

        void showReasons(List<String> reasons);

        void onTradeClosed();

        void openBuyerProfile(String buyerId);
    }

    interface ClosePresenter extends BasePresenter<CloseView> {

        void onStart();

        void onStop();

        void loadTrade();

        void selectReason(int position);

        void loadCloseReasons();

        void closeTrade();

        void pickReason();

        void showBuyerProfile();
    }
}
