/*
 * Routes JavaScript bridge calls from a web page to native handlers. Handlers are registered up
 * front and stored by the hash code of their name. dispatch parses the call's JSON into a
 * YzBridgeModel, finds the handler by name and posts its handle call to the main thread. When no
 * handler matches, a call marked as coming from a scheme goes to ActivityUtils for the host
 * activity; otherwise it is only logged.
 */
package com.dornevik.pifa.business.web.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsDispatcher;
import com.youzan.jsbridge.JsHandler;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.mobile.core.utils.ActivityUtils;
import com.youzan.mobile.core.utils.Logger;

public class BridgeDispatcher implements JsDispatcher {

    /**
     * 系统事件池
     */
    private SparseArray<JsHandler> handlers;
    /**
     * Set through setHost or withHost and may be null until then.
     */
    private JsWebHost host;
    private Handler mainHandler;

    public BridgeDispatcher() {
        handlers = new SparseArray<>(10);
    }

    public BridgeDispatcher registerHandler(BridgeEventHandler handler) {
        // Keyed by the name's hash code, so a later handler whose name hashes the same replaces
        // the earlier one.
        handlers.put(handler.getName().hashCode(), handler);
        return this;
    }

    public BridgeDispatcher setHost(JsWebHost host) {
        this.host = host;
        return this;
    }

    public JsWebHost getHost() {
        return host;
    }

    public JsHandler findHandler(String name) {
        if (!TextUtils.isEmpty(name)) {
            return handlers.get(name.hashCode());
        }
        return null;
    }

    public void postToMain(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Js Call Back Action is Null");
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean dispatch(String name, String json) {
        // The cast holds because registerHandler only accepts BridgeEventHandler instances.
        final BridgeEventHandler handler = (BridgeEventHandler) findHandler(name);
        YzBridgeModel model = null;
        try {
            // Malformed JSON throws here and is swallowed. For null or empty input Gson returns
            // null, so setRawJson throws instead. Both cases leave model null.
            model = new Gson().fromJson(json, YzBridgeModel.class);
            model.setRawJson(json);
        } catch (Exception ignore) {
        }
        if (model != null) {
            if (handler != null) {
                final YzBridgeModel bridgeModel = model;
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // getHost is read when the task runs, not when it is posted.
                        handler.handle(getHost(), bridgeModel);
                    }
                });

                // True means a handler was found and queued; its outcome is not awaited.
                return true;
            } else {
                if (model.isFromScheme() && host != null && host.getActivity() != null) {
                    ActivityUtils.handleUnsubscribedEvent(host.getActivity());
                } else {
                    Logger.debug("Bridge", "The Event haven't Subscribe");
                }
            }
        } else {
            Logger.debug("Bridge", "Js Data Parse Error");
        }
        return false;
    }

    @Override
    public JsDispatcher withHost(JsWebHost host) {
        return setHost(host);
    }
}
