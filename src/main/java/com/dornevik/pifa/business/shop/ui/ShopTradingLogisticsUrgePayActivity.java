/*
 * Hosts the urge-pay notice editor. It reads the current enabled state and minutes from the
 * intent, defaulting to off and 0, builds the fragment with them and places it in the common
 * container. The keys match those the trading settings screen supplies when it starts this screen
 * with code 170.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 催付通知
 */
public class ShopTradingLogisticsUrgePayActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.setting_urge_pay_notification);
        Intent intent = getIntent();
        boolean state = intent.getBooleanExtra("urge_pay_state", false);
        int minutes = intent.getIntExtra("urge_pay_minutes", 0);
        UrgePayFragment fragment = UrgePayFragment.newInstance(state, minutes);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, fragment);
        ft.commit();
    }
}
