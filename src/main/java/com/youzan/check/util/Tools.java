/*
 * Sends a diagnosis log out of the app. Each action reports a missing target app with a toast
 * instead of throwing.
 */
package com.youzan.check.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dornevik.pifa.R;

/**
 * What the user does with a diagnosis log: copy it, mail it, or send it to WeChat.
 */
public class Tools {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void copyLog(Activity activity, String log) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held, then confirms with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("network check", log));
        Toast.makeText(activity, R.string.copy_to_clipboard_success_msg, Toast.LENGTH_SHORT).show();
    }

    public static void sendEmail(Activity activity, String log) {
        // ACTION_SENDTO with a bare "mailto:" limits the handlers to mail apps. The log goes in as
        // the body, with the network_check string as the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.network_check))
                .putExtra(Intent.EXTRA_TEXT, log);
        start(activity, intent, R.string.no_mail_app);
    }

    public static void sendWeChat(Activity activity, String log) {
        // setPackage sends the log straight to WeChat with no chooser; if WeChat is not installed,
        // startActivity throws and start shows no_wechat_app.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(WECHAT_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, log);
        start(activity, intent, R.string.no_wechat_app);
    }

    /**
     * Catches ActivityNotFoundException, which startActivity throws when no app handles the
     * intent, and shows the given message instead.
     */
    private static void start(Activity activity, Intent intent, int missingRes) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, missingRes, Toast.LENGTH_SHORT).show();
        }
    }
}
