/*
 * Hosts the success fragment in the common layout under a share title and hands it the launching
 * intent's extras as its arguments, which is how marketing_campaign_id from the create screen
 * reaches it.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

/**
 * 营销活动创建成功页面
 */
public class MarketingCampaignCreateSuccessActivity extends ThemedToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.share);

        MarketingCampaignCreateSuccessFragment fragment = MarketingCampaignCreateSuccessFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        addFragment(R.id.common_fragment_container, fragment);

    }

}
