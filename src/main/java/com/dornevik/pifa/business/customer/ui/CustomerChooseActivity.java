/*
 * Lets the user pick customers in a CustomerChooseFragment, and the done menu item hands the
 * selection on in one of two ways chosen by the customer_for_create_tag extra. In tag-creation
 * mode it opens CustomerTagActivity with the selection and closes itself. Otherwise it returns the
 * selection to its caller as a RESULT_OK result under customer_in_tag. The fragment is created in
 * onCreate, so the menu handler relies on onCreate having run first.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class CustomerChooseActivity extends CommonToolbarActivity {
    private CustomerChooseFragment mCustomerFragment;
    /**
     * Stays false when the activity starts without extras, which selects the return-result path.
     */
    private boolean createTagMode = false;

    private void startCustomerTagActivity() {
        Intent intent = new Intent();
        intent.setClass(CustomerChooseActivity.this, CustomerTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer_in_tag", mCustomerFragment.getSelectedCustomers());
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing after startActivity takes this chooser off the back stack, so backing out of
        // the tag screen does not land here again.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.customer_choose_member);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            createTagMode = bundle.getBoolean("customer_for_create_tag");
        }

        mCustomerFragment = CustomerChooseFragment.newInstance();
        // The whole incoming bundle, which may be null, becomes the fragment's arguments, so the
        // fragment sees the same extras, including the mode flag.
        mCustomerFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.common_fragment_container, mCustomerFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_done) {
            if (createTagMode) {
                startCustomerTagActivity();
            } else {
                Intent intent = new Intent();
                intent.setClass(CustomerChooseActivity.this, CustomerTagActivity.class);
                intent.putExtra("customer_in_tag", mCustomerFragment.getSelectedCustomers());
                setResult(RESULT_OK, intent);
                finish();
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }
}
