/*
 * Singleton with two system-level shares: copying text to the clipboard, with an optional
 * confirmation Toast, and opening the SMS composer with a prefilled body.
 */
package com.youzan.ovulaovum;

import com.dornevik.pifa.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.SmsShareInfo;

enum SystemShare {

    INSTANCE;

    void copyToClipboard(ClipboardShareInfo shareInfo) {
        ClipboardManager clipboardManager = (ClipboardManager) shareInfo.getActivity().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("textMessage", shareInfo.getText());
        clipboardManager.setPrimaryClip(clipData);
        // The Toast appears only for an auto-share; a blank title falls back to the default
        // success string, and any other title is shown as it is.
        if (shareInfo.isAutoShare()) {
            if (OvulaShareUtil.isEmpty(shareInfo.getTitle())) {
                OvulaShareUtil.showToastResId(shareInfo.getActivity(), R.string.copy_to_clipboard_success_msg);
            } else {
                OvulaShareUtil.showToast(shareInfo.getActivity(), shareInfo.getTitle());
            }
        }
    }

    void sendSms(SmsShareInfo shareInfo) {
        // An "smsto:" URI with no number opens the composer without a recipient.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra("sms_body", shareInfo.getExtraText());
        shareInfo.getActivity().startActivity(it);
    }
}
