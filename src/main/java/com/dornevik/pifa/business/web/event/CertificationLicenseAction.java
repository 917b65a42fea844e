/*
 * Handles "gotoNative:team/certification/apply?type=license" by starting ShopActivity with no
 * extras, so the license type in the event name does not reach the started screen and the payload
 * goes unread.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;

import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class CertificationLicenseAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:team/certification/apply?type=license";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent(host.getActivity(), ShopActivity.class);
        host.getActivity().startActivity(intent);
    }
}
