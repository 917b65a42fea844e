/*
 * Handles "gotoNative:trade/order/list?type=send" by opening the trade screen through
 * TradeManageActivity.startWaitSendGoods; the query is part of the fixed event name, and no
 * payload field is read.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class TradeListAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:trade/order/list?type=send";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        TradeManageActivity.startWaitSendGoods(host.getActivity());
    }
}
