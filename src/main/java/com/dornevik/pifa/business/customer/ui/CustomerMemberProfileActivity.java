/*
 * Hosts the member profile screen. The launching intent's extras go unchanged to a new
 * CustomerMemberProfileFragment as its arguments, and that fragment replaces any fragment in the
 * shared container under the member-profile title.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerMemberProfileActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_member_profile);

        Bundle args = getIntent().getExtras();

        Fragment fragment = CustomerMemberProfileFragment.newInstance();
        fragment.setArguments(args);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();
    }
}
