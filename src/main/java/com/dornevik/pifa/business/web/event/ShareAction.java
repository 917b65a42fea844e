/*
 * Handles "doAction:share" by opening the share screen for a web page, without a QR code, filled
 * from the event's title, link, image URL and description.
 */
package com.dornevik.pifa.business.web.event;

import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.ovulaovum.model.ShareType;

public class ShareAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "doAction:share";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        // Unlike the share-with-arg handler, the link goes out as given, with no shortening and no
        // choice of target.
        ShareActivity.startShareWithoutQrcode(host.getActivity(),
                ShareType.WEB_PAGE,
                bridgeModel.getTitle(),
                bridgeModel.getLink(),
                new ShareText(bridgeModel.getImgsUrl()),
                bridgeModel.getDesc());
    }
}
