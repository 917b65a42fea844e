/*
 * Opens links that belong to other apps. openExternalUrl parses the URL as an intent URI and
 * starts it through startIntent for the weixin, alipays, mqqwpa and intent schemes only. Any other
 * scheme, a null activity or an empty URL returns false.
 */
package com.dornevik.pifa.business.web.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * 支持
 * weixin://dl/business/
 * alipays://platformapi
 * mqqwpa://im/chat
 * 等 url
 */
public class IntentLauncher {

    /**
     * 启动第三方应用
     *
     * @param toastEnable 启动失败是否显示 toast
     */
    public static boolean openExternalUrl(Activity documentActivity, String url, boolean toastEnable) {
        boolean success = false;

        try {
            // Parsing runs before the checks below, so a malformed URL throws here and ends as
            // false in the final catch.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (documentActivity != null && !TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("weixin".equalsIgnoreCase(scheme)) {
                    success = startIntent(intent, documentActivity);
                } else if ("alipays".equalsIgnoreCase(scheme)) {
                    success = startIntent(intent, documentActivity);
                } else if ("mqqwpa".equalsIgnoreCase(scheme)) {
                    success = startIntent(intent, documentActivity);
                } else if ("intent".equalsIgnoreCase(scheme)) {
                    // Clearing the explicit component and selector forces implicit resolution, and
                    // BROWSABLE limits that to activities that accept links.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    success = startIntent(intent, documentActivity);
                }
            }
        } catch (IntentException e) {
            if (toastEnable) {
                Toast.makeText(documentActivity, e.getReason(), Toast.LENGTH_SHORT).show();
            }
            // A missing target app still reports true, with a toast only if one was requested.
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return success;
    }

    private static boolean startIntent(Intent intent, Activity documentActivity) throws URISyntaxException, IntentException {
        Activity originActivity = documentActivity.getParent();
        if (originActivity == null) {
            originActivity = documentActivity;
        }
        try {
            // setFlags replaces any flags parsed from the URI with SINGLE_TOP alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Launches from the parent activity when embedded; returns false if the current
            // activity would handle the intent itself.
            return originActivity.startActivityIfNeeded(intent, -1);
        } catch (ActivityNotFoundException e) {
            throw new IntentException("系统未安装相应应用");
        }
    }

}
