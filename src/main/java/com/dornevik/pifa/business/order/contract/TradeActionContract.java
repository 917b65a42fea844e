package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.Trade;

/**
 * Contract for actions on a single trade. Some actions take the Trade itself and others only its
 * id or a url. showRefund carries the trade id and the payment as a double amount.
 */
public interface TradeActionContract {

    interface ActionView extends BaseView {

        // Hooks the screen overrides; no presenter calls them.

        default void showWebPage(String url) {
        }

        default void initWxApi() {
        }

        void reloadPage();

        void loadTradePage(String url);

        void showRefund(String tid, double payment);

        void showTradeMemo(Trade trade);

        void showCancelPackFailed();

        void showCloseTrade(String tid);

        void showContactBuyer(Trade trade);

        void showSendGoods(String tid);

        void showModifyPrice(Trade trade);

        void showLogistics(String url);

        void showCustomerProfile(Trade trade);

        void showCancelPackConfirm(String tid);

        void showPackTaking(String tid);

        void onPackCancelled(String tid);
    }

    interface ActionPresenter extends BasePresenter<ActionView> {

        void onStart();

        void onStop();

        void loadTrade();

        void openLogistics(String url);

        void confirmCancelPack(String orderNo, String packUserName);

        void loadTradeDetail();

        void closeTrade();

        void sendGoods();

        void editTradeMemo();

        void contactBuyer();

        void changePrice();

        void showBuyerProfile();

        void cancelPack();

        void takePack();

        void refund();
    }
}
