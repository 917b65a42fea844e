/*
 * Product picker screen for the customer zone, which fills the base choose activity's
 * createChooseFragment hook with the zone-specific grouped picker fragment.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.product.ui.BaseProductChooseActivity;

public class CustomerZoneChooseProductActivity extends BaseProductChooseActivity {
    @Override
    protected AbsProductChooseWithGroupFragment createChooseFragment() {
        return CustomerZoneChooseProductFragment.newInstance();
    }
}
