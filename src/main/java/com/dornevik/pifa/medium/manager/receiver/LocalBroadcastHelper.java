/*
 * Static wrapper around the app-wide LocalBroadcastManager, which is created on first use from the
 * application instance. register, unregister and sendBroadcast pass straight through after null or
 * empty checks. registerByKey and unregisterByKey keep a map from key to receiver, so a caller can
 * drop a receiver by its key alone; each key holds at most one receiver.
 */
package com.dornevik.pifa.medium.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dornevik.pifa.business.YouZanApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地广播帮助类
 */
public class LocalBroadcastHelper {

    private static LocalBroadcastManager localBroadcastManager;

    private static LocalBroadcastManager getLocalBroadcastManager() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(YouZanApplication.getInstance());
        }
        return localBroadcastManager;
    }

    public static void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

    public static void register(BroadcastReceiver receiver, String action) {
        // A null receiver or an empty action is ignored without any error.
        if (receiver != null && !TextUtils.isEmpty(action)) {
            IntentFilter intentFilter = new IntentFilter(action);
            getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
        }
    }

    public static void sendBroadcast(Intent intent) {
        if (intent != null) {
            getLocalBroadcastManager().sendBroadcast(intent);
        }
    }

    private static Map<String, BroadcastReceiver> receivers;

    /**
     * An unknown key does nothing. The map is created here, so a call made before any
     * registerByKey is harmless.
     */
    public static void unregisterByKey(String key) {
        if (receivers == null) {
            receivers = new HashMap<>();
        }
        if (receivers.containsKey(key)) {
            BroadcastReceiver receiver = receivers.get(key);
            getLocalBroadcastManager().unregisterReceiver(receiver);

            receivers.remove(key);
        }
    }

    /**
     * 当一个key 对应到多个广播回调的时候，后面注册的会覆盖前面的
     */
    public static void registerByKey(String key, BroadcastReceiver receiver, String action) {

        if (receivers == null) {
            receivers = new HashMap<>();
        }

        // Registering the same key twice unregisters the first receiver before the second is
        // added, so the first stops receiving. Unlike register, this method has no null checks on
        // receiver or action.
        if (receivers.containsKey(key)) {
            BroadcastReceiver oldReceiver = receivers.get(key);
            getLocalBroadcastManager().unregisterReceiver(oldReceiver);
            receivers.remove(key);
        }

        IntentFilter intentFilter = new IntentFilter(action);
        getLocalBroadcastManager().registerReceiver(receiver, intentFilter);

        receivers.put(key, receiver);
    }

}
