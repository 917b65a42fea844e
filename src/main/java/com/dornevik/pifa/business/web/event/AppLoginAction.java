package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.mobile.core.nav.ZanRouter;

public class AppLoginAction implements BridgeEventHandler {

    @Override
    public String getName() {
        return "gotoNative:appLogin";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        // The event's callback is stored in a shared static field and marketChanged is raised
        // before navigating, so other code reading PurchaseConstants can see both.
        PurchaseConstants.currentLocation = bridgeModel.getCallback();
        SessionHelper.clearSession();
        PurchaseConstants.marketChanged = true;
        ZanRouter.from(host.getActivity()).to("yzpifa://account").navigate();
    }
}
