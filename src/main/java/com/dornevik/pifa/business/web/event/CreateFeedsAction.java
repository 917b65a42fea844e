/*
 * Handles "gotoNative:createFeeds" by starting ShopDynamicCreateActivity from the host's activity
 * with an intent that carries no extras, so nothing from the bridge payload reaches the new
 * screen.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;

import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicCreateActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class CreateFeedsAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:createFeeds";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent(host.getActivity(), ShopDynamicCreateActivity.class);
        host.getActivity().startActivity(intent);
    }
}
