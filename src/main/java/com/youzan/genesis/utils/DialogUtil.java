package com.youzan.genesis.utils;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a confirming button (and a cancel one): the updater asks with it before it
 * downloads over mobile data.
 */
public class DialogUtil {

    public interface OnClickListener {
        void onClick();
    }

    public static AlertDialog show(Activity activity, int messageRes, int buttonRes,
                                   final OnClickListener listener, boolean cancelable) {
        return new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .show();
    }

    /** The same dialog; the context must be an activity. */
    public static AlertDialog showDialog(Context context, int messageRes, int buttonRes,
                                         OnClickListener listener, boolean cancelable) {
        return show((Activity) context, messageRes, buttonRes, listener, cancelable);
    }
}
