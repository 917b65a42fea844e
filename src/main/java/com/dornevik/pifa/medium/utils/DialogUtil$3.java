package com.dornevik.pifa.medium.utils;

import android.content.DialogInterface;

/**
 * Negative-button adapter for createViewDialogWithTextButtons. With a null listener, the click
 * only closes the dialog.
 */
final class DialogUtil$3 implements DialogInterface.OnClickListener {
    final DialogUtil.OnDialogButtonClickListener listener;

    DialogUtil$3(DialogUtil.OnDialogButtonClickListener paramOnDialogButtonClickListener) {
        this.listener = paramOnDialogButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }
}
