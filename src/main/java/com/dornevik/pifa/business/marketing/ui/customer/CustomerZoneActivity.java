/*
 * Hosts the customer zone screen: on each creation it inflates the shared single-container layout,
 * sets the zone title and adds a new CustomerZoneFragment to the container.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class CustomerZoneActivity extends ThemedToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.marketing_customer_zone);
        addFragment(R.id.common_fragment_container, CustomerZoneFragment.newInstance());
    }
}
