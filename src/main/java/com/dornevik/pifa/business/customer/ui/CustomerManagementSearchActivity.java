/*
 * Search screen for customers or members. The customer_search_type extra picks the input hint, and
 * the same extras become the arguments of the CustomerSearchFragment placed in the container.
 * Tapping the left container runs the fragment's search with the typed text; the back image acts
 * like the back key.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseActivity;

public class CustomerManagementSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private CustomerSearchFragment searchFragment;

    /**
     * -1 means no type was given; no hint is set in that case.
     */
    private int searchType = -1;

    private void setupViews() {
        findViewById(R.id.img_searching_back).setOnClickListener(this);
        findViewById(R.id.fl_searching_left_container).setOnClickListener(this);

        searchInput = (EditText) this.findViewById(R.id.edt_searching_input);

        // 1: 搜索客户, 2: 搜索会员
        switch (searchType) {
            case 1:
                searchInput.setHint(R.string.customer_search_customer_hint);
                break;
            case 2:
                searchInput.setHint(R.string.customer_search_member_hint);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_searching_back:
                onBackPressed();
                break;
            case R.id.fl_searching_left_container:
                searchFragment.search(searchInput.getEditableText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);

        searchFragment = CustomerSearchFragment.newInstance();

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Without this key getInt returns 0, which also matches no hint case.
            searchType = args.getInt("customer_search_type");
        }
        searchFragment.setArguments(args);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.common_fragment_container, searchFragment);
        transaction.commit();

        // Runs after searchType is read, since it picks the hint from it; the fragment already
        // exists by then, so a click can reach searchFragment.
        setupViews();
    }
}
