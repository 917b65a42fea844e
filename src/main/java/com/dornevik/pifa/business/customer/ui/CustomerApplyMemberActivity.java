/*
 * Hosts the customer-apply-member screen. The content view must be set before the transaction,
 * because the fragment is placed into common_fragment_container from that layout. The new
 * CustomerApplyMemberFragment replaces anything already in the container.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerApplyMemberActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_apply_member);

        CustomerApplyMemberFragment fragment = CustomerApplyMemberFragment.newInstance();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();
    }
}
