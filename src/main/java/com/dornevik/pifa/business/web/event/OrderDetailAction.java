/*
 * Handles "gotoNative:order_detail" by reading the order number from the bridge model and opening
 * the trade detail screen for it through TradeManageActivity.startTradeDetail.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class OrderDetailAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:order_detail";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        String orderId = bridgeModel.getOrderNo();
        TradeManageActivity.startTradeDetail(host.getActivity(), orderId);
    }
}
