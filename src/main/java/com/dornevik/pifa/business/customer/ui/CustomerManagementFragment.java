/*
 * Customer list screen with a header of shortcuts to customer search, the tag list and the member
 * list. Customers are fetched a page at a time through CustomerApi.getCustomers with an empty
 * third argument, and CustomerListCallback handles each response. A refresh starts over from page
 * one. The header holds an all-customers view and an empty-state view whose message is set to the
 * no-customer tip.
 */
package com.dornevik.pifa.business.customer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.api.CustomerApi;

public class CustomerManagementFragment extends CustomerListFragment implements View.OnClickListener {

    /**
     * Page to request; 1 is the first page, and onRefresh resets it to 1.
     */
    int pageNumber = 1;

    View allCustomerView;
    View emptyView;

    @Override
    public void onRefresh() {
        pageNumber = 1;

        loadCustomers(pageNumber);
    }

    private void loadCustomers(int pageNumber) {
        CustomerApi.getCustomers(hostActivity, pageNumber, "", new CustomerListCallback(this));
    }

    @Override
    public void initData() {
        super.initData();

        loadCustomers(pageNumber);
    }

    @Override
    public void loadNextPage() {
        // Requests the page held in pageNumber as it stands.
        loadCustomers(pageNumber);
    }

    @Override
    public void initHeader() {
        // Inflated with no parent root; addListHeader then attaches it to the list.
        View headerView = LayoutInflater.from(hostActivity)
                .inflate(R.layout.layout_customer_management_header, null);

        headerView.findViewById(R.id.customer_search).setOnClickListener(this);
        headerView.findViewById(R.id.customer_tag).setOnClickListener(this);
        headerView.findViewById(R.id.customer_member).setOnClickListener(this);

        allCustomerView = headerView.findViewById(R.id.all_customer_view);
        emptyView = headerView.findViewById(R.id.empty_view);
        TextView emptyInfoView = (TextView) emptyView.findViewById(R.id.message_info);
        emptyInfoView.setText(hostActivity.getResources().getString(R.string.customer_no_customer_tip));

        addListHeader(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_search:
                // Search type 1 makes CustomerManagementSearchActivity show the customer-search
                // hint.
                Bundle args = new Bundle();
                // 1: 搜索客户
                args.putInt("customer_search_type", 1);
                openActivity(CustomerManagementSearchActivity.class, args);
                break;
            case R.id.customer_tag:
                openActivity(CustomerTagListActivity.class, null);
                break;
            case R.id.customer_member:
                openActivity(CustomerMemberActivity.class, null);
                break;
            default:
                break;
        }
    }
}
