/*
 * Hosts the fragment returned by ShopSpreadFragment.tryLoad() in the shared single-container
 * layout, under the shop_spread title.
 */
package com.dornevik.pifa.business.shop.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ShopSpreadActivity extends ThemedToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common);
        setTitle(R.string.shop_spread);

        addFragment(R.id.common_fragment_container, ShopSpreadFragment.tryLoad());
    }
}
