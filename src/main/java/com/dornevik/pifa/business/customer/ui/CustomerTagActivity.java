/*
 * Hosts CustomerTagFragment in the common container and adds a Save menu item. The intent extras
 * become the fragment's arguments, and Save is forwarded to the fragment's save().
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerTagActivity extends CommonToolbarActivity {

    /**
     * Set in onCreate, before the menu can be used, so the Save handler can reach the fragment.
     */
    private CustomerTagFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_tag_member);

        Bundle bundle = getIntent().getExtras();
        fragment = CustomerTagFragment.newInstance();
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
        // Every item, Save included, is also passed to the superclass so the standard toolbar
        // handling still runs.
        return super.onOptionsItemSelected(item);
    }
}
