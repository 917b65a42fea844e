/*
 * Reports rejected input to callers asynchronously on the main thread. One lazily created instance
 * owns a Handler bound to the main Looper. dispatchMessageCallback and dispatchCallback post the
 * callback as Message.obj with what 1 or 2, and handleMessage then calls onError or onResult with
 * the error built for code 2003. Posting returns at once, so the callback runs only after the
 * calling method has returned, on the main thread whatever thread posted it.
 */
package com.dornevik.imsdk.business.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imsdk.business.callback.MessageCallback;
import com.dornevik.imsdk.util.ErrorFactory;

import java.lang.ref.WeakReference;

public class CallbackDispatcher {

    private MainHandler handler = null;

    private CallbackDispatcher() {
        handler = new MainHandler(this);
    }

    public static final CallbackDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    private static class MainHandler extends Handler {

        private final WeakReference<CallbackDispatcher> dispatcherRef;

        public MainHandler(CallbackDispatcher dispatcher) {
            super(Looper.getMainLooper());
            dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled only while the dispatcher is still reachable, and what values
            // other than 1 and 2 are ignored.
            if (dispatcherRef.get() != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            ((MessageCallback) msg.obj).onError(
                                    ErrorFactory.createError(2003)
                            );
                        }
                        break;
                    case 2:
                        if (msg.obj != null) {
                            ((SimpleCallback) msg.obj).onResult(
                                    ErrorFactory.createError(2003)
                            );
                        }
                        break;
                }
            }

        }

    }

    /**
     * A null callback posts nothing, so a caller that passed no callback gets no report at all.
     */
    private void postMessage(int what, Object data) {
        if (data != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    private static class Holder {

        /**
         * Built when Holder is first loaded, which is the first getInstance call; JVM class
         * initialization guarantees it is built once.
         */
        private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    }

    public void dispatchCallback(SimpleCallback callback) {
        postMessage(2, callback);
    }

    public void dispatchMessageCallback(MessageCallback callback) {
        postMessage(1, callback);
    }

}
