/*
 * Reads the "trade_no" and "status" extras and shows TransactionDetailFragment built from them
 * under the transaction-detail title.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class TransactionDetailActivity extends CommonToolbarActivity {

    private TransactionDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.transaction_detail);

        Intent intent = getIntent();
        String tradeNo = intent.getStringExtra("trade_no");
        String status = intent.getStringExtra("status");
        // Either value is null when its extra is absent.
        detailFragment = TransactionDetailFragment.newInstance(tradeNo, status);

        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, detailFragment)
                .commit();
    }


}
