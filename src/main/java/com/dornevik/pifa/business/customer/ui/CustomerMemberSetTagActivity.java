/*
 * Hosts the tag editor in the common container and adds a Save menu item. The intent extras become
 * the fragment's arguments. Saving happens only when the menu item is tapped, and the tap is
 * forwarded to the fragment.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerMemberSetTagActivity extends CommonToolbarActivity {

    /**
     * Kept so the menu handler can call save(). It is set in onCreate, before any menu item can be
     * tapped.
     */
    private CustomerMemberSetTagFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_tag);

        Bundle bundle = getIntent().getExtras();
        fragment = CustomerMemberSetTagFragment.newInstance();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_fragment_container, fragment);
        transaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            fragment.save();
        }
        // The superclass still receives every item, including Save, so toolbar items such as home
        // keep working.
        return super.onOptionsItemSelected(item);
    }
}
