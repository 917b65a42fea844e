package com.youzan.zanpush.receiver;

import android.content.BroadcastReceiver;

/**
 * Base of the receivers of Getui's broadcasts (bundle "action": 10001 payload, 10002 client id).
 */
public abstract class GetuiBaseReceiver extends BroadcastReceiver {
}
