/*
 * Handles the "gotoNative:advertisement" bridge event by asking ShopActivity to open ads
 * management from the host's activity; nothing in the event payload is read.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class AdvertisementAction implements BridgeEventHandler {

    @Override
    public String getName() {
        return "gotoNative:advertisement";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        ShopActivity.startAdsManagement(host.getActivity());
    }
}
