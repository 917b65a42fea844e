package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;
import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

/**
 * TradeListAdapter holds an OperationPresenter and calls its show methods when a row's tool button,
 * buyer text or order area is clicked.
 */
public interface TradeOperationContract {

    /**
     * List handling comes from ListPresenter. Most handle methods take the whole Trade; a few take
     * only text or a price.
     */
    interface OperationView extends BaseListView {

        // Hooks the screen overrides; no presenter calls them.

        default void onLoadPage(int page) {
        }

        default void onLoadStart() {
        }

        default void onLoadError() {
        }

        default void showToast(String message) {
        }

        default void handleSendGoods(Trade trade) {
        }

        default void hideProgress() {
        }

        default void showMessage(int messageRes) {
        }

        default void onCancelSuccess() {
        }

        default void showPromptText(String text) {
        }

        default void onLoadMore() {
        }

        void showLoading();

        /** The trades handed to handleTrades have changed: the list redraws them. */
        void refreshTradeList();

        void openShopSpread();

        void handleTrades(List<Trade> trades);

        void handleAction(String actionType);

        void handlePrice(String price, double amount);

        void handleTrade(Trade trade);

        void handleMemoText(String memo);

        void handleMemo(Trade trade);

        void handleContactText(String contact);

        void handleContact(Trade trade);

        void handlePrintText(String printText);

        void handlePrint(Trade trade);

        void handleRefund(Trade trade);

        void handleConfirm(Trade trade);

        void handleClose(Trade trade);

        void handlePack(Trade trade);

        void refreshOperations();

        void handleShip(Trade trade);

        void clearOperations();

        void handleContactAll(Trade trade);

        void handleDelete(Trade trade);
    }

    /**
     * Most show calls take the Trade they act on, so the view needs no lookup of its own.
     */
    interface OperationPresenter extends BasePresenter<OperationView> {

        void onStart();

        void onStop();

        void showLoading();

        void showMessage(String message);

        void showPair(String key, String value);

        void showTrade(Trade trade);

        void hideLoading();

        void showDualMessage(String message1, String message2);

        void showOrderDetail(Trade trade);

        void showEmpty();

        void showShipping(Trade trade);

        void showPrinting(Trade trade);

        void showRefund(Trade trade);

        void showError();

        void showConfirm(Trade trade);

        void shareShop();

        void showMemo(Trade trade);

        void showRetry();

        void showClose(Trade trade);

        void showSuccess();

        void showPack(Trade trade);

        void showContact(Trade trade);
    }
}
