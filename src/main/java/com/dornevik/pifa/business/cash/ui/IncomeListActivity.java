/*
 * Shows IncomeListFragment in the common fragment container of activity_common under the
 * income-detail title; it reads no intent extras.
 */
package com.dornevik.pifa.business.cash.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class IncomeListActivity extends CommonToolbarActivity {

    private IncomeListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.cash_income_detail);

        // A new fragment is made on each onCreate, and replace discards whatever the container
        // already held.
        listFragment = IncomeListFragment.newInstance();

        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, listFragment)
                .commit();
    }


}
