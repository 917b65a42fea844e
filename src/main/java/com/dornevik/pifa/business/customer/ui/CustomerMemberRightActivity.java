/*
 * Hosts the VIP-rights screen by placing CustomerMemberRightFragment in the common container. The
 * launching intent's extras, including the customer, become the fragment's arguments unchanged.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * VIP权益页面
 */
public class CustomerMemberRightActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.label_member_right);

        Bundle bundle = getIntent().getExtras();
        Fragment fragment = CustomerMemberRightFragment.newInstance();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts this fragment in the container in place of any fragment already there.
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();
    }
}
