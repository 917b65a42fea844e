package com.dornevik.pifa.medium.utils;

import android.content.DialogInterface;

/**
 * Negative-button adapter for createViewDialogWithButtons. It drops the dialog and which-button
 * arguments and skips a null listener.
 */
final class DialogUtil$1 implements DialogInterface.OnClickListener {
    final DialogUtil.OnDialogButtonClickListener listener;

    DialogUtil$1(DialogUtil.OnDialogButtonClickListener paramOnDialogButtonClickListener) {
        this.listener = paramOnDialogButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }
}
