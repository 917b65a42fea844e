package com.dornevik.pifa.business.order.contract;

import com.dornevik.pifa.business.order.entity.Trade;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeShipContract {

    interface ShipPresenter extends BasePresenter<ShipView> {

        void requestCaptcha();

        void setExpressNo(String expressNo);

        void shipTrade(Trade trade);
    }

    interface ShipView extends BaseView {

        void showLoading();

        /**
         * All five shipping fields are strings in this order, so swapping two still compiles.
         */
        void showShippingInfo( String expressCompanyName, String expressNo, String postFrom, String receiverPhone, String receiverAddress);

        void hideLoading();
    }
}
