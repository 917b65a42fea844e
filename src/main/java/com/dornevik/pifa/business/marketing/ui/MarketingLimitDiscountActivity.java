package com.dornevik.pifa.business.marketing.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 限时折扣
 */
public class MarketingLimitDiscountActivity extends CommonToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.marketing_limit_discount);

        // Shows LimitDiscountFragment in the shared common container. Using replace keeps one
        // fragment there instead of stacking a second one.
        LimitDiscountFragment limitDiscountFragment = LimitDiscountFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.common_fragment_container, limitDiscountFragment);
        ft.commit();
    }
}
