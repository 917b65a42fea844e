/*
 * Hosts CashOutBankSettingsFragment for adding or editing the payout bank card. The six values
 * given to start() are read from the intent on first launch and from saved state after recreation,
 * then passed to the fragment as arguments. Both the back key and the toolbar back first stop the
 * fragment's timer. They then finish with result code 2 and an extra saying whether the fragment
 * reports a bound card.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CashOutBankSettingsActivity extends CommonToolbarActivity implements CashOutBankSettingsFragment.BankSettingsListener {

    private String bankName;
    private String bankCode;
    private String accountId;
    private String accountNum;
    private String accountName;
    /**
     * Saved with the other fields; setBankAdded can change it after the fragment's arguments are
     * built.
     */
    private boolean isBankAdded;

    private CashOutBankSettingsFragment settingsFragment;

    /**
     * Every value travels as an intent extra, and onCreate reads it back under the same key, so
     * the keys here and there must match.
     */
    public static void start(Context context, String name, String pan,String accountName,String bankCode, String accountId,
                             boolean isAdded) {
        Intent intent = new Intent(context, CashOutBankSettingsActivity.class);
        intent.putExtra("bank_name", name);
        intent.putExtra("account_num", pan);
        intent.putExtra("account_name", accountName);
        intent.putExtra("is_bank_added", isAdded);
        intent.putExtra("bank_code", bankCode);
        intent.putExtra("account_id", accountId);
        context.startActivity(intent);
    }


    @Override
    public void onSettled() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.account_settings_withdraw_card);

        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from the bundle saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            bankName = intent.getStringExtra("bank_name");
            accountNum = intent.getStringExtra("account_num");
            accountName = intent.getStringExtra("account_name");
            isBankAdded = intent.getBooleanExtra("is_bank_added", false);
            bankCode=intent.getStringExtra("bank_code");
            accountId=intent.getStringExtra("account_id");
        } else {
            bankName = savedInstanceState.getString("bank_name");
            accountNum = savedInstanceState.getString("account_num");
            accountName = savedInstanceState.getString("account_name");
            isBankAdded = savedInstanceState.getBoolean("is_bank_added");
            bankCode=savedInstanceState.getString("bank_code");
            accountId=savedInstanceState.getString("account_id");
        }

        // A new fragment is built on every onCreate, including after recreation, from the values
        // just restored.
        settingsFragment = CashOutBankSettingsFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("bank_name", bankName);
        args.putString("account_num", accountNum);
        args.putString("account_name", accountName);
        args.putBoolean("is_bank_added", isBankAdded);
        args.putString("bank_code", bankCode);
        args.putString("account_id", accountId);

        settingsFragment.setArguments(args);
        settingsFragment.setListener(this);

        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, settingsFragment,
                "AccountSettingsWithdrawalCardFragment").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Returning true consumes the back key, so the default finish never runs; the
                // timer is cancelled and the result is set first.
                settingsFragment.cancelTimer();
                returnResultAndFinish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackClicked() {
        // The toolbar back follows the same path as the hardware back key.
        settingsFragment.cancelTimer();
        returnResultAndFinish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bank_name", bankName);
        outState.putString("account_num", accountNum);
        outState.putString("account_name", accountName);
        outState.putBoolean("is_bank_added", isBankAdded);
        outState.putString("bank_code", bankCode);
        outState.putString("account_id", accountId);
    }

    private void returnResultAndFinish() {
        Intent intent = new Intent();
        // Result code 2, not RESULT_OK; the extra carries the fragment's isBound() value at the
        // moment of leaving.
        intent.putExtra("EXTRA_IS_BANK_CARD_SET", settingsFragment.isBound());
        setResult(2, intent);
        finish();
    }

    /**
     * Is the Bank information has been added
     */
    public void setBankAdded(boolean isAdded) {
        // Only updates the saved value; the fragment arguments already built are not changed.
        isBankAdded = isAdded;
    }
}
