/*
 * Handles "doAction:back" by finishing the host's activity, which closes the screen showing the
 * page; the event payload is ignored.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class BackAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "doAction:back";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        host.getActivity().finish();
    }
}
