/*
 * Hosts the member list screen: it sets the shared container layout and the member title, then
 * puts a new CustomerMemberFragment into the container, replacing any fragment already there.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerMemberActivity extends CommonToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_member);

        CustomerMemberFragment fragment = CustomerMemberFragment.newInstance();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();
    }
}
