/*
 * Screen that shows the marketing campaign list. It inflates the shared single-container layout,
 * sets the title, and places a new MarketingCampaignListFragment into that container.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

/**
 * Marketing Campaign List Activity
 */
public class MarketingCampaignListActivity extends ThemedToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.marketing_campaign);
        addFragment(R.id.common_fragment_container, MarketingCampaignListFragment.newInstance());
    }
}
