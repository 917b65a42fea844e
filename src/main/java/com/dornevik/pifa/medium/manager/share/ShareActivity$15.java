package com.dornevik.pifa.medium.manager.share;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ShareActivity$15 implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final ShareActivity val$activity;

    /**
     * Holds the dialog to close and the activity to finish.
     */
    ShareActivity$15(MaterialDialog dialog, ShareActivity activity) {
        this.val$dialog = dialog;
        this.val$activity = activity;
    }

    /**
     * Dismisses the dialog first, then finishes the activity, leaving without sharing.
     */
    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
        this.val$activity.closeActivity();
    }
}
