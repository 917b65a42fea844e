package com.youzan.mobile.core.utils;

import android.app.Activity;

import com.youzan.mobile.core.R;

/**
 * Tells the user that a page asked for an action this version does not handle.
 */
public class ActivityUtils {

    public static void handleUnsubscribedEvent(Activity activity) {
        ToastUtils.show(activity, R.string.core_unsupported_action);
    }
}
