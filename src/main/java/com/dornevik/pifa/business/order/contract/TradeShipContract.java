package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.Trade;

public interface TradeShipContract {

    interface ShipView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showMessage(int messageRes) {
        }

        default void showLoading17() {
        }

        default void hideLoading17() {
        }

        void onShipped();

        void showExpressDetail(String tid);

        void showTrade(Trade trade);
    }

    interface ShipPresenter extends BasePresenter<ShipView> {

        void onStart();

        void onStop();

        void loadTrade();

        /**
         * All five shipping fields are strings in this order, so swapping two still compiles.
         */
        void sendGoods( String oids, String isNoExpress, String outStype, String outSid, String expressName);

        void openExpressDetail();
    }
}
