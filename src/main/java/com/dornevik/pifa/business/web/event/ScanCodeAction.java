/*
 * Handles "gotoNative:scanCode" by starting CaptureActivity from the host's activity with a plain
 * intent through startActivity rather than a result request, so this handler hands nothing back to
 * the web page.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;
import com.youzan.jsbridge.JsWebHost;

public class ScanCodeAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:scanCode";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
        host.getActivity().startActivity(intent);
    }
}
