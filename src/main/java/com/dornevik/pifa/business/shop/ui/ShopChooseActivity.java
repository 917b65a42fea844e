/*
 * Hosts the shop chooser fragment in the common container and decides what Back does. When the
 * user is not in purchase mode and no shop id is stored, Back asks to log out instead of closing,
 * so the screen cannot be left with neither a shop nor a reset session.
 */
package com.dornevik.pifa.business.shop.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.CloseIconActivity;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * 店铺选择
 */
public class ShopChooseActivity extends CloseIconActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setToolbarTitle("");
        addFragment(R.id.common_fragment_container, ShopChooseFragment.tryLoad());
    }

    @Override
    public void onBackPressed() {
        // Back closes straight away when purchase mode is on or a shop id is already stored; only
        // when both are missing does it fall through to the logout confirmation.
        if (!UserStorage.isPurchased()) {
            if (!StringUtils.isEmpty(ShopPreferences.getShopId())) {
                finish();
            } else {
                showLogoutConfirm();
            }
        } else {
            finish();
        }
    }

    private void showLogoutConfirm() {
        // Only the positive button acts: it clears stored user data, then the session, then closes
        // the screen; dismissing the dialog leaves the chooser open.
        YZDialog.confirm(ShopChooseActivity.this)
                .setMessage(R.string.login_out_tip)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        SessionHelper.clearUserData();
                        SessionHelper.clearSession();
                        finish();
                    }
                }).show();
    }
}
