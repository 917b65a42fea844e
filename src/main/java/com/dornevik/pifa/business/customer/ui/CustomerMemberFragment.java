/*
 * Member list screen, loaded a page at a time through CustomerApi.getMembers with
 * MemberListCallback, under a header with a member-search shortcut and a contact-book import
 * entry. Import opens CustomerImportMemberActivity for a result with request code 6. When that
 * screen returns RESULT_OK, which its fragment reports only after a change, the list reloads from
 * page one. Refresh also restarts from page one.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.api.CustomerApi;

public class CustomerMemberFragment extends CustomerListFragment implements View.OnClickListener {
    /**
     * Page to request; reset to 1 on refresh and after a successful import.
     */
    int pageNumber = 1;

    View allMemberView;
    View emptyView;

    private void loadMembers(int pageNumber) {
        CustomerApi.getMembers(hostActivity, pageNumber, "", new MemberListCallback(this));
    }

    private void reloadFirstPage() {
        pageNumber = 1;
        loadMembers(pageNumber);
    }

    public static CustomerMemberFragment newInstance() {
        return new CustomerMemberFragment();
    }

    @Override
    public void initData() {
        super.initData();
        loadMembers(pageNumber);
    }

    @Override
    public void loadNextPage() {
        loadMembers(pageNumber);
    }

    @Override
    public void initHeader() {
        View headerView = LayoutInflater.from(hostActivity)
                .inflate(R.layout.layout_customer_member_header, null);

        headerView.findViewById(R.id.customer_search).setOnClickListener(this);
        headerView.findViewById(R.id.customer_import_member_from_book).setOnClickListener(this);

        // Both header views are kept in fields so they can be shown or hidden once the member list
        // loads.
        allMemberView = headerView.findViewById(R.id.all_member_view);
        emptyView = headerView.findViewById(R.id.empty_view);
        TextView emptyInfoView = (TextView) emptyView.findViewById(R.id.message_info);
        emptyInfoView.setText(hostActivity.getResources().getString(R.string.customer_no_member_tip));

        addListHeader(headerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 从通讯录导入会员
            case 6:
                // Only RESULT_OK triggers a reload; backing out of the import without changes
                // keeps the current list.
                if (resultCode == Activity.RESULT_OK) {
                    reloadFirstPage();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_search:
                Bundle args = new Bundle();
                // 2: 搜索会员
                args.putInt("customer_search_type", 2);
                openActivity(CustomerManagementSearchActivity.class, args);
                break;
            case R.id.customer_import_member_from_book:
                openActivityForResult(CustomerImportMemberActivity.class, 6, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadMembers(pageNumber);
    }
}
