/*
 * Handles "gotoWebview:web" by opening CustomWebViewActivity on the event's url from the host's
 * activity; the url is passed straight to startWithUrl.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.jsbridge.JsWebHost;

public class WebAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoWebview:web";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        CustomWebViewActivity.startWithUrl(host.getActivity(), bridgeModel.getUrl());
    }
}
