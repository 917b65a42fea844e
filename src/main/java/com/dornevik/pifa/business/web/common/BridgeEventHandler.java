/*
 * Fixes JsHandler's payload type to YzBridgeModel, which BridgeDispatcher parses and casts to.
 */
package com.dornevik.pifa.business.web.common;

import com.youzan.jsbridge.JsHandler;

public interface BridgeEventHandler extends JsHandler<YzBridgeModel> {

}
