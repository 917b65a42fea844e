/*
 * Hosts the transaction-record screen: onCreate sets the shared single-container layout and the
 * trade-record title, then puts a new TransactionRecordFragment into that container, replacing any
 * fragment already there.
 */
package com.dornevik.pifa.business.cash.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class TransactionRecordActivity extends CommonToolbarActivity {


    private TransactionRecordFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.trade_record);

        fragment = TransactionRecordFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.common_fragment_container, fragment)
                .commit();
    }
}
