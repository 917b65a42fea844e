/*
 * Claims the "configNative" event name with an empty handle method, so receiving that event
 * changes nothing on the native side.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class ConfigNativeAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "configNative";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
    }
}
