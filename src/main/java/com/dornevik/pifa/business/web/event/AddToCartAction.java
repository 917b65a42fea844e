/*
 * Handles the "doAction:addToCart" bridge event by setting the shared static flag
 * PurchaseConstants.needRefreshCart to true; it opens no screen and ignores the event payload.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class AddToCartAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "doAction:addToCart";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        PurchaseConstants.needRefreshCart = true;
    }
}
