package com.youzan.jsbridge;

/**
 * 提供YZAndroidJS接口（doCall）的Bridge
 *
 */
final class YzAndroidJsBridge extends JsBridgeBase {
    @Override
    protected String getName() {
        return "YZAndroidJS";
    }

    @Override
    protected void registerMethods() {
        // JsMessage keys doCall by its "method" field, not by this name.
        registerMethod("doCall");
    }
}
