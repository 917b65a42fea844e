package com.youzan.jsbridge;

public class AndroidJsBridge extends JsBridgeBase {
    @Override
    protected String getName() {
        return "androidJS";
    }

    @Override
    protected void registerMethods() {
        // These names must match branches in JsMessage.handleMessage; any other name gets the
        // fallback key.
        registerMethod("doAction");
        registerMethod("getData");
        registerMethod("gotoNative");
        registerMethod("gotoWebview");
        registerMethod("putData");
        registerMethod("configNative");
    }
}
