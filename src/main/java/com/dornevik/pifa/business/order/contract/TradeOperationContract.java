package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;
import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

/**
 * TradeListAdapter holds an OperationPresenter and calls its methods when a row's tool button,
 * buyer text or order area is clicked.
 */
public interface TradeOperationContract {

    /**
     * List handling comes from ListPresenter. Most methods take the whole Trade; a few take only an
     * id, a url, a phone number or a price.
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

        void showContactDialog(String phoneNumber);

        void showRefund(String tid, double payment);

        void showCloseTrade(Trade trade);

        void showUserGuide(String url);

        void showSendGoods(Trade trade);

        void showCancelPackConfirm(String tid);

        void showTradeMemo(Trade trade);

        void onPackCancelled(String tid);

        void showModifyPrice(Trade trade);

        void showTradeDetail(Trade trade);

        void showCustomerProfile(Trade trade);

        void onMemoUpdated(Trade trade);

        void onGoodsSent(Trade trade);

        void showPackTaking();

        void onTradeClosed(Trade trade);

        void showCancelPackFailed();

        void onPriceModified(Trade trade);

        void onRefunded(Trade trade);
    }

    /**
     * Most calls take the Trade they act on, so the view needs no lookup of its own.
     */
    interface OperationPresenter extends BasePresenter<OperationView> {

        void onStart();

        void onStop();

        void initTradeList();

        void searchTrades(String keyword);

        void loadBuyerTrades(String wxId, String buyerId);

        void closeTrade(Trade trade);

        void refresh();

        void confirmCancelPack(String orderNo, String packUserName);

        void sendGoods(Trade trade);

        void loadTrades();

        void editTradeMemo(Trade trade);

        void contactBuyer(Trade trade);

        void openTradeDetail(Trade trade);

        void loadMore();

        void showBuyerProfile(Trade trade);

        void shareShop();

        void changePrice(Trade trade);

        void openUserGuide();

        void cancelPack(Trade trade);

        void contactService();

        void refund(Trade trade);

        void takePack(Trade trade);
    }
}
