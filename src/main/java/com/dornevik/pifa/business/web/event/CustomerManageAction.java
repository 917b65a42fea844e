/*
 * Handles "gotoNative:customer/manage" by calling CustomerManageActivity.startMember on the host's
 * activity with false as its second argument; the bridge payload is not read.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class CustomerManageAction implements BridgeEventHandler {

    @Override
    public String getName() {
        return "gotoNative:customer/manage";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        CustomerManageActivity.startMember(host.getActivity(), false);
    }
}
