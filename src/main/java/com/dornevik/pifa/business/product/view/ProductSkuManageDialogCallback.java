/*
 * Handles a MaterialDialog button press: the positive button asks the owning fragment's presenter
 * to clear templates, and any other button only dismisses the dialog.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ProductSkuManageDialogCallback implements MaterialDialog.SingleButtonCallback {

    /**
     * This must be assigned before a button is pressed, because onClick dereferences it without a
     * check.
     */
    ProductSkuManageFragment fragment;

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            fragment.presenter.clearTemplates();
        } else {
            dialog.dismiss();
        }
    }

}
