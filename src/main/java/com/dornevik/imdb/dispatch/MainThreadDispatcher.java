/*
 * Carries operation outcomes from worker threads to the main thread. A caller takes an id,
 * registers a callback under it, and later posts a complete or error message carrying that id. A
 * Handler on the main looper looks the callback up, calls the matching hook, then removes it, so a
 * callback registered once fires at most once.
 */
package com.dornevik.imdb.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.model.error.ResultModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class MainThreadDispatcher implements ResultDispatcher {
    private CallbackHandler handler = null;
    /**
     * Maps each callback id to its callback. An entry lives from registerCallback until the first
     * message delivered for its id.
     */
    private SparseArray<SimpleCallback> callbacks = new SparseArray<>();
    private AtomicInteger idGenerator = null;

    private MainThreadDispatcher() {
        handler = new CallbackHandler(this);
        idGenerator = new AtomicInteger(1);
    }

    private static class InstanceHolder {
        private static final ResultDispatcher INSTANCE = new MainThreadDispatcher();
    }
    public static final ResultDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class CallbackHandler extends Handler {
        /**
         * Weak, so the handler does not by itself keep the dispatcher reachable.
         */
        private final WeakReference<MainThreadDispatcher> dispatcherRef;

        public CallbackHandler(MainThreadDispatcher dispatcher) {
            super(Looper.getMainLooper());
            dispatcherRef = new WeakReference<>(dispatcher);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainThreadDispatcher activity = dispatcherRef.get();
            // arg1 holds the callback id that sendMessage set.
            int callbackId = msg.arg1;
            SimpleCallback callback = activity.callbacks.get(callbackId);
            if(activity != null && callback != null) {
                // what: 0 = complete, 1 = data, 2 = error result
                switch(msg.what) {
                    case 0:
                        callback.onComplete();
                        break;
                    case 1:
                        callback.onData(msg.obj);
                        break;
                    case 2:
                        callback.onResult((ResultModel)msg.obj);
                        break;
                    default:
                        break;
                }
                // The callback is removed whatever the what value was, so a second message for the
                // same id is ignored.
                activity.callbacks.remove(callbackId);
            }
        }
    }

    private void sendMessage(int id, int what, Object data) {
        // Message.obtain reuses pooled messages instead of allocating a new one each time.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = id;
        if(data != null) {
            msg.obj = data;
        }
        handler.sendMessage(msg);
    }

    @Override
    public int nextId() {
        // Ids start at 1 and rise by one per call, and getAndIncrement keeps them distinct across
        // threads.
        int id = -1;
        if(idGenerator != null) {
            id = idGenerator.getAndIncrement();
        }
        return id;
    }

    @Override
    public void notifyComplete(int id) {
        sendMessage(id, 0, null);
    }

    @Override
    public void registerCallback(int id, SimpleCallback result) {
        // A null callback is not stored, so messages for that id are dropped.
        if(result != null) {
            callbacks.put(id, result);
        }
    }

    @Override
    public void notifyResult(int id, ResultModel result) {
        sendMessage(id, 2, result);
    }
}
