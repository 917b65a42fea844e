package com.dornevik.pifa.medium.utils;

import android.content.DialogInterface;

/**
 * Positive-button adapter for createViewDialogWithTextButtons. With a null listener, only the
 * default dismissal happens.
 */
final class DialogUtil$4 implements DialogInterface.OnClickListener {
    final DialogUtil.OnDialogButtonClickListener listener;

    DialogUtil$4(DialogUtil.OnDialogButtonClickListener paramOnDialogButtonClickListener) {
        this.listener = paramOnDialogButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }
}
