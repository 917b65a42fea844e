/*
 * Hosts the editor for automatically cancelling unpaid orders. It reads the current enabled state
 * and minutes from the intent, defaulting to off and 0, builds the fragment with them and places
 * it in the common container. The extra keys match those the trading settings screen supplies when
 * it starts this screen with code 169.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 未支付订单，自动取消设置
 */
public class ShopTradingLogisticsUnpaidAutoCancelActivity extends CommonToolbarActivity {
    private UnpayAutoCancelFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.setting_not_paid_trades_cancle_auto);
        Intent intent = getIntent();
        boolean state = intent.getBooleanExtra("unpay_trade_auto_cancel_state", false);
        int minutes = intent.getIntExtra("unpay_trade_auto_cancel_minutes", 0);
        fragment = UnpayAutoCancelFragment.newInstance(state, minutes);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, fragment);
        ft.commit();
    }
}
