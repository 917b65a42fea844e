/*
 * Edits a member's remark and tags. The Customer arrives under the customer_member argument and
 * fills the remark input and the tag line. saveMarkInfo sends the typed remark to
 * CustomerApi.updateRemark. Setting tags opens CustomerMemberSetTagActivity with request code 4,
 * and its result replaces the customer's tags and sets tagsChanged. returnResult then passes the
 * new tags back to the host's caller and closes the host, but only once tags have changed.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.business.customer.model.CustomerTag;
import com.dornevik.pifa.medium.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerMemberMarkInfoFragment extends BaseFragment implements View.OnClickListener {
    private EditText nameInput;
    private TextView tagsText;

    Customer customer;
    /**
     * Set only when the tag screen returns RESULT_OK; returnResult does nothing while it is false.
     */
    boolean tagsChanged = false;

    private void initViews(View parentView) {
        parentView.findViewById(R.id.customer_set_tag).setOnClickListener(this);

        nameInput = (EditText) parentView.findViewById(R.id.customer_mark_name_input);
        tagsText = (TextView) parentView.findViewById(R.id.customer_tags_text);
    }

    /**
     * A null or empty list shows the mark-info tip instead of a blank line.
     */
    private void showTags(List<CustomerTag> customerTags) {
        if (customerTags != null && !customerTags.isEmpty()) {
            tagsText.setText(buildTagNames(customerTags));
        } else {
            tagsText.setText(R.string.customer_mark_info_tip);
        }
    }

    /**
     * Puts a comma before every name, then removes the first comma: tags A and B give ",A,B" and
     * then "A,B".
     */
    private String buildTagNames(List<CustomerTag> tags) {
        String names = "";
        for (CustomerTag tag : tags) {
            names += ",";
            names += tag.getName();
        }
        names = names.replaceFirst(",", "");
        return names;
    }

    @Override
    public void onEmptyState() {

    }

    public static CustomerMemberMarkInfoFragment newInstance() {
        return new CustomerMemberMarkInfoFragment();
    }

    public void saveMarkInfo() {
        String remark = nameInput.getEditableText().toString();
        String customerId = customer.getId();
        // The sent remark is passed to SaveMarkCallback together with this fragment.
        CustomerApi.updateRemark(hostActivity, remark, customerId, new SaveMarkCallback(this, remark));
    }

    public void returnResult() {
        if (tagsChanged) {
            Intent intent = new Intent();
            // Uses the same key the tag screen returns its result under, so tags travel under one
            // key both ways.
            intent.putExtra("customer_set_member_tags", (ArrayList) customer.getTags());
            hostActivity.setResult(Activity.RESULT_OK, intent);
            hostActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 设置会员标签
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    tagsChanged = true;
                    ArrayList<CustomerTag> tags = (ArrayList<CustomerTag>) data
                            .getSerializableExtra("customer_set_member_tags");
                    // The returned list replaces the customer's tags, so a later returnResult
                    // sends this list.
                    customer.setTags(tags);

                    showTags(tags);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_set_tag:
                Bundle args = new Bundle();
                // The customer goes to the tag screen under the same key this fragment reads its
                // own argument from.
                args.putSerializable("customer_member", customer);
                openActivityForResult(CustomerMemberSetTagActivity.class, 4, args);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_mark_info, null);

        Bundle args = getArguments();
        if (args != null) {
            // Left null when there are no arguments; the views then keep their layout defaults.
            customer = (Customer) args.getSerializable("customer_member");
        }

        // The views must be bound before the customer's remark and tags are written into them.
        initViews(view);

        if (customer != null) {
            nameInput.setText(customer.getRemark());
            showTags(customer.getTags());
        }

        return view;
    }
}
