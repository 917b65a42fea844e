/*
 * Forwards dialing and SMS to IntentUtils with the same phone string.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;

/**
 * Another name of IntentUtils' phone calls.
 */
public class PhoneUtils {

    public static void call(Context context, String phone) {
        IntentUtils.dialPhone(context, phone);
    }

    public static void sendSms(Context context, String phone) {
        IntentUtils.sendSms(context, phone);
    }
}
