/*
 * Answers a web bridge event by opening the native account settings screen from the hosting
 * activity.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.mobile.core.nav.ZanRouter;

public class MySettingAction implements BridgeEventHandler {
    @Override
    public String getName() {
        // Fixed event key that identifies this handler.
        return "gotoNative:mySetting";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        // Navigation starts from the host's activity and ignores the bridge model's contents.
        ZanRouter.from(host.getActivity()).to("yzpifa://account/settings").navigate();
    }
}
