/*
 * On click, sets the admin-level dialog's pending level to 1 and refreshes its shown level text;
 * the level is only sent once the confirm listener runs.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

class UpdateAdminLevelOneListener implements View.OnClickListener {
    final UpdateAdminLevelDialogFragment outer;

    UpdateAdminLevelOneListener(UpdateAdminLevelDialogFragment outerClass) {
        outer = outerClass;
    }

    @Override
    public void onClick(View v) {
        outer.level = 1;
        outer.updateLevelText();
    }
}
