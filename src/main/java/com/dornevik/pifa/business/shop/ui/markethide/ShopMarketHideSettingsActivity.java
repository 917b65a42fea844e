/*
 * Hosts the market-hide switch page and reports a change back to its caller. The starting value
 * comes from the is_market_hide boolean extra, false when absent, and is passed to the fragment.
 * On finish, the fragment's current value is compared with that starting value.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

/**
 * desc : market hide settings page
 */
public class ShopMarketHideSettingsActivity extends ThemedToolbarActivity {

    private ShopMarketHideSettingsFragment settingsFragment;
    private boolean initialMarketHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_scan_products_privilege);

        initialMarketHide = getIntent().getBooleanExtra("is_market_hide", false);

        settingsFragment = ShopMarketHideSettingsFragment.newInstance(initialMarketHide);
        addFragment(R.id.common_fragment_container, settingsFragment);
    }

    @Override
    public void finish() {
        // Result code 32, with the new value, is set only when the value has changed. tryLoad
        // reads the switch view, so the fragment's views must still be bound at this point.
        if (initialMarketHide != settingsFragment.tryLoad()) {
            Intent intent = new Intent();
            intent.putExtra("is_market_hide", settingsFragment.tryLoad());
            setResult(32, intent);
        }
        super.finish();
    }
}
