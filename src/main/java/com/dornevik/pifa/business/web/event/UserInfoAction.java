/*
 * Answers "getData:userInfo" by having UserInfoNotifier send user information to the host page,
 * but only while UserStorage reports a logged-in user; otherwise this handler sends no reply.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.business.web.bridge.UserInfoNotifier;
import com.youzan.jsbridge.JsWebHost;

public class UserInfoAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "getData:userInfo";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        if (UserStorage.isLoggedIn()) {
            UserInfoNotifier.notifyUserInfo(host);
        }
    }
}
