/*
 * Wraps common Android intents: an email chooser, a direct phone call, SMS compose, and clipboard
 * copy with an optional toast. A missing handler app raises ActivityNotFoundException, which is
 * caught; email then shows a toast, while call and SMS do nothing. dial, call and sendMessage
 * forward to dialPhone and sendSms.
 */
package com.youzan.mobile.core.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youzan.mobile.core.R;

/**
 * @description: Intent Util
 */
public class IntentUtils {
    public static void sendEmail(Context context, String email){
        Intent i = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the chooser to mail-capable apps, and EXTRA_EMAIL takes
        // an array of addresses.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        i.putExtra(Intent.EXTRA_CC, new String[] { "" });
        i.putExtra(Intent.EXTRA_BCC, new String[] { "" });
        i.putExtra(Intent.EXTRA_TEXT, "");
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        try {
            context.startActivity(Intent.createChooser(i, "发送邮件"));
        } catch (ActivityNotFoundException ex) {
            ToastUtils.show(context,"未检测到邮件客户端");
        }
    }

    public static void dialPhone(Context context, String phone){
        // ACTION_CALL places the call directly instead of opening the dialer, which requires the
        // CALL_PHONE permission; only ActivityNotFoundException is caught below.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public static void sendSms(Context context, String phone){
        // The smsto: URI opens a compose screen addressed to phone, with an empty body.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public static void copyTextAndToast(Context context, String msg){
        // Replaces whatever the clipboard held with msg, then confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("textMessage", msg));
        ToastUtils.show(context, R.string.pf_copy_to_clipboard_success);
    }
    public static void copyText(Context context, String msg){
    }
    /**
     * Copies the same way as copyTextAndToast; with showToast false, the copy is silent.
     */
    public static void copyTextWithToastOption(Context context, String msg, boolean showToast){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("textMessage", msg));
        if(showToast) ToastUtils.show(context, R.string.pf_copy_to_clipboard_success);
    }

    public static void dial(Context context, String phone) {
        dialPhone(context, phone);
    }

    public static void call(Context context, String phone) {
        dialPhone(context, phone);
    }

    public static void sendMessage(Context context, String phone) {
        sendSms(context, phone);
    }
}
