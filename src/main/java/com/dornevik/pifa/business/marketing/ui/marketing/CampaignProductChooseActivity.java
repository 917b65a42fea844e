package com.dornevik.pifa.business.marketing.ui.marketing;

import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.product.ui.BaseProductChooseActivity;

/** Hosts the group-and-list product picker of a campaign (selection in MarketingCache). */
public class CampaignProductChooseActivity extends BaseProductChooseActivity {
    @Override
    protected AbsProductChooseWithGroupFragment createChooseFragment() {
        return ProductChooseForCampaignFragment.newInstance();
    }
}
