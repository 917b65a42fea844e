package com.dornevik.pifa.business.marketing.ui.marketing;

import com.dornevik.pifa.business.product.ui.AbsSelectedProductActivity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;

/** Hosts the list of the products chosen for a campaign. */
public class CampaignProductSelectedActivity extends AbsSelectedProductActivity {
    @Override
    protected AbsSelectedProductFragment createFragment() {
        return SelectedProductFragment.newInstance();
    }
}
