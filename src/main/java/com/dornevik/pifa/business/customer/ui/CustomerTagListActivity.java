/*
 * Shows the customer tag list screen. It places a CustomerTagListFragment in the shared container
 * and adds a toolbar menu with a "new" item. That item opens CustomerChooseActivity with the flag
 * "customer_for_create_tag" set to true, so a new tag starts from choosing its customers.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 客户标签/分组
 */
public class CustomerTagListActivity extends CommonToolbarActivity {

    /**
     * Starts the chooser with startActivity rather than for a result, so this activity gets
     * nothing back from it.
     */
    private void openCreateTag() {
        Intent intent = new Intent();
        intent.setClass(this, CustomerChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("customer_for_create_tag", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_tag);
        CustomerTagListFragment tagListFragment = CustomerTagListFragment.newInstance();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out anything already in the container, so a recreated activity does not
        // stack a second fragment on top.
        transaction.replace(R.id.common_fragment_container, tagListFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new_create) {
            openCreateTag();
        }
        // Passes every item on to the superclass as well, including the "new" item after the
        // chooser has been opened.
        return super.onOptionsItemSelected(item);
    }
}
