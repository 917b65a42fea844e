package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

/**
 * Hosts the campaign create/edit page. The extras (marketing_campaign_entity, absent to create)
 * become the fragment's arguments; the rich-text editor's result (request 161), which the fragment
 * asks for through this Activity, is handed back to the fragment.
 */
public class MarketingCampaignCreateOrEditActivity extends ThemedToolbarActivity {

    private MarketingCampaignCreateOrEditFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.marketing_campaign);
        fragment = MarketingCampaignCreateOrEditFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        addFragment(R.id.common_fragment_container, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 161 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
