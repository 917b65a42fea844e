/*
 * Handles "gotoNative:search" by starting PurchaseSearchActivity from the host's activity with a
 * plain intent; no search text or other payload field is passed to the new screen.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;

import com.dornevik.pifa.business.purchase.view.PurchaseSearchActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class SearchAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:search";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent(host.getActivity(), PurchaseSearchActivity.class);
        host.getActivity().startActivity(intent);
    }
}
