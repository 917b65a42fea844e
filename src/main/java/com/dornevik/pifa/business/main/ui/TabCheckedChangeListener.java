package com.dornevik.pifa.business.main.ui;

import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.view.PurchaseBusinessFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseCartFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseFollowFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseMineFragment;

/**
 * The buyer home's tab bar, in the order of the callers' market_tab_index: market (0), business
 * circle (1), follow (2), cart (3), mine (4). The checked tab's page is shown in the tab content,
 * each page made once and then shown or hidden by {@link PurchaseActivity#switchFragment}.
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
        } else if (checkedId == R.id.rb_tab_purchase_business) {
            activity.switchFragment(PurchaseBusinessFragment.class, R.id.tab_content,
                    PurchaseBusinessFragment.newInstance("0").getArguments());
        } else if (checkedId == R.id.rb_tab_purchase_follow) {
            activity.switchFragment(PurchaseFollowFragment.class, R.id.tab_content, null);
        } else if (checkedId == R.id.rb_tab_purchase_cart) {
            activity.switchFragment(PurchaseCartFragment.class, R.id.tab_content, null);
        } else if (checkedId == R.id.rb_tab_purchase_mine) {
            activity.switchFragment(PurchaseMineFragment.class, R.id.tab_content, null);
        }
    }
}
