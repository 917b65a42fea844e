package com.dornevik.pifa.business.main.ui;

import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketFragment;

/**
 * The buyer home's tab bar: the checked tab's page is shown in the tab content, each page made once
 * and then shown or hidden by {@link PurchaseActivity#switchFragment}.
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final PurchaseActivity activity;

    TabCheckedChangeListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_tab_purchase_market) {
            activity.switchFragment(PurchaseMarketFragment.class, R.id.tab_content, null);
        }
    }
}
