/*
 * Opens PurchaseMarketActivity for "gotoNative:recommend_market", passing the event's url to it
 * inside a Bundle.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.business.purchase.view.PurchaseMarketActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class RecommendMarketAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:recommend_market";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent();
        intent.setClass(host.getActivity(), PurchaseMarketActivity.class);
        Bundle bundle = new Bundle();
        // The key "web_url" is a literal here, so the receiving activity must read the extra under
        // this exact name; a null url is stored as a null string.
        bundle.putString("web_url", bridgeModel.getUrl());
        intent.putExtras(bundle);
        host.getActivity().startActivity(intent);
    }
}
