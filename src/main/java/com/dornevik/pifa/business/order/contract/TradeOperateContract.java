package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

/**
 * Pairs the trade operation presenter with its view; the presenter drives the view only through
 * the calls declared in OperateView.
 */
public interface TradeOperateContract {

    interface OperateView extends BaseView {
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

    interface OperatePresenter extends BasePresenter<OperateView> {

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
