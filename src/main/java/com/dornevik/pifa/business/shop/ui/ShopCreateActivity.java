/*
 * Hosts the shop creation fragment and forwards activity results and Back presses to it. An intent
 * extra marks entry from sign-up; after any open business picker is dismissed, Back then restarts
 * at the shop chooser in a cleared task instead of returning to the previous screen.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;
import com.youzan.mobile.core.nav.ZanRouter;

/**
 * 创建店铺 Activity
 */
public class ShopCreateActivity extends ThemedToolbarActivity {

    private ShopCreateFragment fragment;
    /**
     * Stays false unless the launching intent carries the sign-up extra.
     */
    boolean fromSignUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.create_shop);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("shop_create_from_sign_up")) {
                fromSignUp = intent.getBooleanExtra("shop_create_from_sign_up", false);
            }
        }
        fragment = ShopCreateFragment.tryLoad();
        addFragment(R.id.common_fragment_container, fragment);
    }

    private void gotoShopChoose() {
        ZanRouter.from(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .url("yzpifa://shop/choose")
                .navigate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the activity first and are forwarded so the fragment's handler for request
        // code 161 runs.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first Back only closes an open business picker; the next one leaves the screen.
        if (!fragment.dismissBusinessPicker()) {
            if (fromSignUp) {
                gotoShopChoose();
            } else {
                super.onBackPressed();
            }
        }
    }
}
