/*
 * When the dialog is confirmed, sends the shop id, user id and level held by the admin-level
 * dialog fragment to the server, with a callback that is given this listener. The level is read at
 * click time, so it is the last choice made through the level-one or level-zero listener.
 */
package com.dornevik.pifa.business.shop.ui;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.medium.utils.DialogUtil;

class UpdateAdminLevelConfirmListener implements DialogUtil.OnDialogButtonClickListener {
    final UpdateAdminLevelDialogFragment outer;

    UpdateAdminLevelConfirmListener(UpdateAdminLevelDialogFragment outerClass) {
        outer = outerClass;
    }

    @Override
    public void onClick() {
        ShopApi.updateAdminLevel(
                outer.shopId, outer.userId, outer.level,
                new AdminLevelUpdateCallback(this)
        );
    }
}
