package com.dornevik.pifa.medium.manager.share;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ShareActivity$18 implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final ShareActivity val$activity;

    ShareActivity$18(MaterialDialog dialog, ShareActivity activity) {
        this.val$dialog = dialog;
        this.val$activity = activity;
    }

    /**
     * Replaces the current dialog with the default timeline dialog, which has the card-link
     * option. The activity stays open.
     */
    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
        this.val$activity.showDefaultTimelineDialog();
    }
}
