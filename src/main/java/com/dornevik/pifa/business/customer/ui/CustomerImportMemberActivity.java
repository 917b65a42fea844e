/*
 * Hosts the contact-book import screen and, on back navigation, lets CustomerImportMemberFragment
 * set the activity result before the activity closes.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerImportMemberActivity extends CommonToolbarActivity {

    CustomerImportMemberFragment fragment;

    @Override
    public void onBackPressed() {
        // Must run before super.onBackPressed, which finishes the activity; a result set after
        // finishing would not reach the caller.
        fragment.finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_contact_book);

        fragment = CustomerImportMemberFragment.newInstance();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();
    }
}
