/*
 * Reads the cashier mode, price and URL from its intent, using the keys defined by
 * QuotaCashierDetailFragment, and shows that fragment in the common container under the cashier
 * title.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class QuotaCashierDetailActivity extends CommonToolbarActivity {

    private QuotaCashierDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.cashier);

        Intent intent = getIntent();
        // A missing mode becomes -1. The fragment treats every mode other than 1 like mode 0, so
        // the amount text and share button stay visible.
        int mode = intent.getIntExtra(QuotaCashierDetailFragment.CASHIER_MODE, -1);
        // price and url are null when their extras are absent.
        String price = intent.getStringExtra(QuotaCashierDetailFragment.CASHIER_PRICE);
        String url = intent.getStringExtra(QuotaCashierDetailFragment.CASHIER_URL);
        detailFragment = QuotaCashierDetailFragment.newInstance(mode, price, url);
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, detailFragment)
                .commit();
    }


}
