package com.youzan.zanpush;

import android.content.Context;

/**
 * What the app does with a push message: the receivers hand it the payload text and the channel
 * it came by ("getui", "xiaomi", "huawei"). The app gives it to {@link PushSDKManager#initPush}.
 */
public interface BusinessMessageProcessor {
    void newMessage(Context context, String data, String source);
}
