/*
 * Opens PurchaseImChatActivity for "gotoNative:messageCenter", forwarding the event's raw JSON
 * unparsed as a string extra under the key PurchaseConstants.messageCenterAction.
 */
package com.dornevik.pifa.business.web.event;

import android.content.Intent;

import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

public class MessageCenterAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:messageCenter";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        Intent intent = new Intent(host.getActivity(), PurchaseImChatActivity.class);
        // REORDER_TO_FRONT brings an existing chat activity in this task to the front rather than
        // creating another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(PurchaseConstants.messageCenterAction, bridgeModel.getRawJson());
        host.getActivity().startActivity(intent);
    }
}
