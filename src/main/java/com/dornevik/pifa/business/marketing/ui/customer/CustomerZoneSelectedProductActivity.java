/*
 * Screen listing the goods currently in the customer zone. It supplies the zone-specific fragment
 * through createFragment and sets the zone title after the base activity's onCreate.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductActivity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;

public class CustomerZoneSelectedProductActivity extends AbsSelectedProductActivity{

    @Override
    protected AbsSelectedProductFragment createFragment() {
        return CustomerZoneSelectedProductFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.marketing_customer_zone_product);
    }
}
