package com.dornevik.pifa.business.marketing.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicCreateActivity;

/**
 * The help dialog's buttons: create opens the create screen, cancel only closes the dialog.
 */
class ShopDynamicHelpCallback extends MaterialDialog.ButtonCallback {
    private final MarketingShopDynamicActivity activity;

    ShopDynamicHelpCallback(MarketingShopDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.launchActivity(ShopDynamicCreateActivity.class, null);
    }
}
