/*
 * Hosts CashOutBankListFragment and returns the bank the user picks to whichever screen started it
 * for a result.
 */
package com.dornevik.pifa.business.cash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CashOutBankListActivity extends CommonToolbarActivity implements CashOutBankListFragment.OnBankSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.account_settings_withdrawal_card_bank_list_title);

        CashOutBankListFragment fragment = CashOutBankListFragment.newInstance();
        fragment.setListener(this);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment, "CashOutBankListFragment").commit();
    }

	@Override
	public void onBankSelected(com.dornevik.pifa.business.cash.entity.BankEntity bankInfo) {
		Intent intent = new Intent();
        intent.putExtra("bank_name", bankInfo.getBankName());
        intent.putExtra("register_bank", bankInfo.getRegisterBank());
        setResult(Activity.RESULT_OK, intent);
        finish();
	}
}
