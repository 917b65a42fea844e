/*
 * Shows IncomeDetailFragment inside the shared activity_common container under the income-detail
 * title, passing it the IncomeItem that the launching intent carries as the "income_item" extra.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.entity.IncomeItem;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class IncomeDetailActivity extends CommonToolbarActivity {

    private IncomeDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.cash_income_detail);

        Intent intent = getIntent();
        // The extra is cast without a check, so the sender must put an IncomeItem there; a missing
        // extra gives null.
        IncomeItem incomeItem = (IncomeItem) intent.getSerializableExtra("income_item");
        detailFragment = IncomeDetailFragment.newInstance(incomeItem);
        // replace swaps in a fresh fragment on every onCreate, including after recreation.
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, detailFragment)
                .commit();
    }
}
