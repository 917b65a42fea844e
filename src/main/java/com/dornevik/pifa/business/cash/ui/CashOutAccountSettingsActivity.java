/*
 * Hosts CashOutAccountSettingsFragment. It forwards the "from" extra given to start() into the
 * fragment's arguments and closes itself when the fragment reports that settings are complete.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 描述：账户设置页面
 */
public class CashOutAccountSettingsActivity extends CommonToolbarActivity implements CashOutAccountSettingsFragment.AccountSettingsListener{

    private CashOutAccountSettingsFragment settingsFragment;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, CashOutAccountSettingsActivity.class);
        // The caller's source tag; the fragment only reacts to row taps when this is
        // "shop_revenue_cash_out".
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void onSettingsComplete() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.cash_out_account);

        Bundle bundle = new Bundle();
        bundle.putString("from", getIntent().getStringExtra("from"));
        settingsFragment = CashOutAccountSettingsFragment.newInstance();
        // The listener is set before the transaction commits, so the fragment can call
        // onSettingsComplete as soon as its popup's done button is pressed.
        settingsFragment.setListener(this);
        settingsFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, settingsFragment,
                "AccountSettingWithdrawalFragment").commit();
    }
}
