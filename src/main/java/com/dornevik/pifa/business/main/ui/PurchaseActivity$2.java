package com.dornevik.pifa.business.main.ui;

import android.view.View;

/**
 * Mask click handler: opens phone authentication. The mask is only visible while the phone is
 * unauthenticated.
 */
class PurchaseActivity$2 implements View.OnClickListener {
    final PurchaseActivity activity;

    PurchaseActivity$2(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAuthPhone();
    }
}
