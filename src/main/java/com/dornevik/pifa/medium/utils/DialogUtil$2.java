package com.dornevik.pifa.medium.utils;

import android.content.DialogInterface;

/**
 * Positive-button adapter for createViewDialogWithButtons. It ignores the dialog and button
 * arguments and tolerates a null listener.
 */
final class DialogUtil$2 implements DialogInterface.OnClickListener {
    final DialogUtil.OnDialogButtonClickListener listener;

    DialogUtil$2(DialogUtil.OnDialogButtonClickListener paramOnDialogButtonClickListener) {
        this.listener = paramOnDialogButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }
}
