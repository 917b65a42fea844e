/*
 * Hosts the trading and logistics settings screen. It sets the title, creates the settings
 * fragment and places it in the common container. Results are relayed to that fragment, because
 * its sub-setting screens are started through this activity with request codes 169 and 170.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 交易与物流
 */
public class ShopTradingLogisticsActivity extends CommonToolbarActivity {
    private ShopTradingLogisticsFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_trading_logistics_settings);
        fragment = ShopTradingLogisticsFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, fragment);
        ft.commit();
    }
}
